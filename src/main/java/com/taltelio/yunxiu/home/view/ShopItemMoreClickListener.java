/*
 * Click listener that passes a click on the more-services control to onMoreClick of the shop item
 * view it holds.
 */
package com.taltelio.yunxiu.home.view;

import android.view.View;

class ShopItemMoreClickListener
        implements View.OnClickListener {

    final ShopItemView_ shopItemView;

    ShopItemMoreClickListener(ShopItemView_ shopItemView) {
        this.shopItemView = shopItemView;
    }

    @Override
    public void onClick(View view) {
        shopItemView.onMoreClick();
    }
}
