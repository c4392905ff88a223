/*
 * Forwards a click to the filter view's toggleDistrictPopup, which opens the district list or
 * closes whichever popup is open.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class DistrictClickListener implements android.view.View.OnClickListener {
    final ShopListFilterView_ filterView;

    DistrictClickListener(ShopListFilterView_ shoplistfilterview) {
        super();
        filterView = shoplistfilterview;
    }

    @Override
    public void onClick(View view) {
        filterView.toggleDistrictPopup();
    }
}
