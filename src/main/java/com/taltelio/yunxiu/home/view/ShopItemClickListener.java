/*
 * Click listener that passes a click on the shop info area to openShop of the shop item view it
 * holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class ShopItemClickListener
        implements View.OnClickListener {

    final ShopItemView_ shopItemView;

    ShopItemClickListener(ShopItemView_ shopItemView) {
        this.shopItemView = shopItemView;
    }

    @Override
    public void onClick(View view) {
        shopItemView.openShop();
    }
}
