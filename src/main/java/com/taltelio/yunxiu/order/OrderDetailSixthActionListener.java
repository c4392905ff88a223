/*
 * Calls openComment on the given OrderDetailFragment_ when its view is clicked, leaving the
 * navigation to that fragment.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderDetailSixthActionListener implements View.OnClickListener {
    final OrderDetailFragment_ fragment;

    OrderDetailSixthActionListener(OrderDetailFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openComment();
    }
}
