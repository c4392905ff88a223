/*
 * Forwards a click to the topbar's onSearchClick, which opens the search page.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class SearchClickListener implements android.view.View.OnClickListener {
    final TopBarShopList_ topBar;

    SearchClickListener(TopBarShopList_ topbarshoplist) {
        super();
        topBar = topbarshoplist;
    }

    @Override
    public void onClick(View view) {
        topBar.onSearchClick();
    }
}
