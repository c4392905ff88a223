/*
 * Makes its view act as the order detail page's back control by calling the fragment's
 * onBackPressed on click.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderDetailBackListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OrderDetailBackListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onBackPressed();
    }
}
