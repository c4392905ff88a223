/*
 * Forwards every click on the attached view to onShareClick on the ShopTopbar_ given at
 * construction.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.View;

class ShopTopbarThirdActionListener implements View.OnClickListener
{
    final ShopTopbar_ topbar;

    ShopTopbarThirdActionListener(ShopTopbar_ shopTopbar) {
        topbar = shopTopbar;
    }

    @Override
    public void onClick(View view) {
        topbar.onShareClick();
    }
}
