/*
 * Calls onAddressClick on the given OrderDetailFragment_ when its view is clicked, leaving the
 * handling to that fragment.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderDetailSecondActionListener implements View.OnClickListener {
    final OrderDetailFragment_ fragment;

    OrderDetailSecondActionListener(OrderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onAddressClick();
    }
}
