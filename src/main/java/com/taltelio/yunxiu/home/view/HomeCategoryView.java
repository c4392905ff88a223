/*
 * Lays out home categories in a four-column grid with one HomeCategoryItemView per category. Each
 * item is a quarter of the screen width inside the side padding. setData replaces the list and
 * rebuilds all children.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.HomeData;

import java.util.List;

public class HomeCategoryView extends GridLayout {
    final int columnCount = 4;
    List<HomeData.FirstCategory> categories;
    int itemWidth;
    int horizontalPadding;
    int itemTopMargin;

    public HomeCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    private void initLayout() {
        setColumnCount(columnCount);
        setOrientation(HORIZONTAL);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        itemTopMargin = getResources().getDimensionPixelSize(R.dimen.home_category_item_magin_top);
        // For example, a 1080 px screen with 30 px padding gives (1080 - 60) / 4 = 255 px per
        // item; integer division drops any remainder.
        itemWidth = (ScreenUtils.getScreenSize()[0] - 2 * horizontalPadding) / columnCount;
        setPadding(horizontalPadding, 0, horizontalPadding, itemTopMargin);
    }

    public void setData(List<HomeData.FirstCategory> dataList) {
        categories = dataList;
        rebuildItems();
    }

    private void rebuildItems() {
        // Old children are always removed first, so a null list leaves the grid empty.
        removeAllViews();
        if (categories == null) {
            return;
        }
        for (HomeData.FirstCategory category : categories) {
            // create inflates the item at once, so setFirstCategory can bind straight away.
            HomeCategoryItemView itemView = HomeCategoryItemView_.create(getContext());
            itemView.setFirstCategory(category);
            GridLayout.LayoutParams params = new LayoutParams();
            params.width = itemWidth;
            params.topMargin = itemTopMargin;
            itemView.setLayoutParams(params);
            addView(itemView);
        }
    }
}
