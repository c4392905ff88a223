/*
 * Forwards every click on the attached view to onFavouriteClick on the ShopTopbar_ given at
 * construction.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.View;

class ShopTopbarFourthActionListener implements View.OnClickListener
{
    final ShopTopbar_ topbar;

    ShopTopbarFourthActionListener(ShopTopbar_ shopTopbar) {
        topbar = shopTopbar;
    }

    @Override
    public void onClick(View view) {
        topbar.onFavouriteClick();
    }
}
