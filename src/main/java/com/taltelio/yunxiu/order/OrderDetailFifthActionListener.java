/*
 * Closes the call dialog of the given OrderDetailFragment_ when its view is clicked, by calling
 * dismissCallDialog.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderDetailFifthActionListener implements View.OnClickListener {
    final OrderDetailFragment_ fragment;

    OrderDetailFifthActionListener(OrderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismissCallDialog();
    }
}
