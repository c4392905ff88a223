/*
 * Calls openShopInMap on the given OrderDetailFragment_ when its view is clicked, showing the shop
 * on a map.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderDetailFirstActionListener implements View.OnClickListener {
    final OrderDetailFragment_ fragment;

    OrderDetailFirstActionListener(OrderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openShopInMap();
    }
}
