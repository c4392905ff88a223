/*
 * Forwards a click to the filter view's toggleCategoryPopup, which opens the category list or
 * closes whichever popup is open.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class CategoryClickListener implements android.view.View.OnClickListener {
    final ShopListFilterView_ filterView;

    CategoryClickListener(ShopListFilterView_ shoplistfilterview) {
        super();
        filterView = shoplistfilterview;
    }

    @Override
    public void onClick(View view) {
        filterView.toggleCategoryPopup();
    }
}
