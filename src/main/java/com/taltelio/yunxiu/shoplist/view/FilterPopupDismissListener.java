/*
 * A click on the popup's root view closes the popup and returns the last opened tab's label and
 * icon to normal colors.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class FilterPopupDismissListener implements View.OnClickListener {
    final ShopListFilterView filterView;

    FilterPopupDismissListener(ShopListFilterView filterview) {
        super();
        filterView = filterview;
    }

    @Override
    public void onClick(View view) {
        filterView.popupWindow.dismiss();
        filterView.resetTabColors();
    }
}
