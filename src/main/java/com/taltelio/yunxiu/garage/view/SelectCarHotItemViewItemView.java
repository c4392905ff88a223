/*
 * One tile of the popular brand grid: the brand logo above the brand name, centered in a vertical
 * layout. A BrandSelectClickListener covering the whole tile is attached in the constructor,
 * before any model is set. bindData fills the logo and name once both the views and a model exist.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.CarModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 热门品牌视图
 */
@EViewGroup(R.layout.item_selectcar_hot_item)
public class SelectCarHotItemViewItemView extends LinearLayout {
    @ViewById
    CustomDraweeView logoView;

    @ViewById
    TextView brandText;
    CarModel carModel;

    public SelectCarHotItemViewItemView(Context context) {
        super(context);
        init();
    }

    public SelectCarHotItemViewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setOnClickListener(new BrandSelectClickListener(this));

    }


    @AfterViews
    public void afterViews() {
        bindData();
    }

    private void bindData() {
        // Checks only logoView among the views, since brandText is looked up in the same
        // onViewChanged step.
        if (logoView != null && carModel != null) {
            logoView.setImageUrl(carModel.getLg());
            brandText.setText(carModel.getCname());
        }
    }

    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
        bindData();
    }


}
