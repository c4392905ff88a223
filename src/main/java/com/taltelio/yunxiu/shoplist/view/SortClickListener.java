/*
 * Forwards a click to the filter view's toggleSortPopup, which opens the sort list or closes
 * whichever popup is open.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class SortClickListener implements android.view.View.OnClickListener {
    final ShopListFilterView_ filterView;

    SortClickListener(ShopListFilterView_ shoplistfilterview) {
        super();
        filterView = shoplistfilterview;
    }

    @Override
    public void onClick(View view) {
        filterView.toggleSortPopup();
    }
}
