/*
 * Calls openShop on the given OrderDetailFragment_ when its view is clicked, leaving the
 * navigation to that fragment.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderDetailThirdActionListener implements View.OnClickListener {
    final OrderDetailFragment_ fragment;

    OrderDetailThirdActionListener(OrderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openShop();
    }
}
