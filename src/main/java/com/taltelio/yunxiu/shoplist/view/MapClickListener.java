/*
 * Forwards a click to the topbar's onMapClick, which opens the map page with the current category
 * id.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class MapClickListener implements android.view.View.OnClickListener {
    final TopBarShopList_ topBar;

    MapClickListener(TopBarShopList_ topbarshoplist) {
        super();
        topBar = topbarshoplist;
    }

    @Override
    public void onClick(View view) {
        topBar.onMapClick();
    }
}
