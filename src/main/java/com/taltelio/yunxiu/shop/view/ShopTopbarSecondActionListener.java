/*
 * Forwards every click on the attached view to toggleFavourite on the ShopTopbar_ given at
 * construction.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.View;

class ShopTopbarSecondActionListener implements View.OnClickListener {
    final ShopTopbar_ topbar;

    ShopTopbarSecondActionListener(ShopTopbar_ shopTopbar) {
        topbar = shopTopbar;
    }

    @Override
    public void onClick(View view) {
        topbar.toggleFavourite();
    }
}
