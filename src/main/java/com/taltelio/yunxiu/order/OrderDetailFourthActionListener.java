/*
 * Calls showCallDialog on the given OrderDetailFragment_ when its view is clicked, opening the
 * call dialog there.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderDetailFourthActionListener implements View.OnClickListener {
    final OrderDetailFragment_ fragment;

    OrderDetailFourthActionListener(OrderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showCallDialog();
    }
}
