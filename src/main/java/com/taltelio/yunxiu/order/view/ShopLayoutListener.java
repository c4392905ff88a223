/*
 * Forwards each click to owner.openShop, which opens the shop page for the owner's current order;
 * it keeps only its owner.
 */
package com.taltelio.yunxiu.order.view;

import android.view.View;

class ShopLayoutListener implements android.view.View.OnClickListener {
    final OrderItemViewImpl owner;

    ShopLayoutListener(OrderItemViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openShop();
    }
}
