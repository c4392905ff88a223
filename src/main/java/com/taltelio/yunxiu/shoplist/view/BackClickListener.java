/*
 * Forwards a click to the given topbar's onBackClick, so the view it is attached to acts as back.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.view.View;

 class BackClickListener implements android.view.View.OnClickListener {
    final TopBarShopList_ topBar;

    BackClickListener(TopBarShopList_ topbarshoplist) {
        super();
        topBar = topbarshoplist;
    }

    @Override
    public void onClick(View view) {
        topBar.onBackClick();
    }
}
