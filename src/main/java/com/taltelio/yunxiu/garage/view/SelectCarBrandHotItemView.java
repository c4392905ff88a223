/*
 * Grid of popular brands: each CarModel in the list becomes a fixed-size hot item view in
 * hotCarLayout. setHotBrand and afterViews both call populateHotBrands. That method does nothing
 * until the grid is bound and a list is set, so the list may come before or after binding.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.CarModel;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 选择车辆热门Item
 */
@EViewGroup(R.layout.item_selectcar_brand_hot)
public class SelectCarBrandHotItemView extends RelativeLayout {
    @ViewById
    GridLayout hotCarLayout;
    List<CarModel> hotBrands;

    public SelectCarBrandHotItemView(Context context) {
        super(context);
    }

    public SelectCarBrandHotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void afterViews() {
        populateHotBrands();
    }

    public void setHotBrand(List<CarModel> hotBrand) {
        this.hotBrands = hotBrand;
        populateHotBrands();
    }

    private void populateHotBrands() {
        if (hotCarLayout == null || hotBrands == null)
            return;
        // Cell width is a quarter of the screen width left after the letter column and both side
        // paddings. For example, a 1080 px screen, a 60 px letter column and 30 px padding give
        // (1080 - 60 - 60) / 4 = 240 px, with integer division dropping any remainder.
        int width = (ScreenUtils.getScreenSize()[0] - getResources().getDimensionPixelSize(R.dimen.switchcity_letter_width) - getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding) * 2) / 4;
        int height = getResources().getDimensionPixelSize(R.dimen.mygarage_selectcar_hotitem_item_height);
        // Clearing first makes repeated calls replace the grid rather than add to it.
        hotCarLayout.removeAllViews();
        for (CarModel cm : hotBrands) {
            SelectCarHotItemViewItemView itemView = SelectCarHotItemViewItemView_.build(getContext());
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            itemView.setLayoutParams(layoutParams);
            itemView.setCarModel(cm);
            hotCarLayout.addView(itemView);
        }
    }
}
