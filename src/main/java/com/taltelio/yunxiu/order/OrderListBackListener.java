/*
 * Makes its view act as the order list page's back control by calling the fragment's onBackPressed
 * on click.
 */
package com.taltelio.yunxiu.order;

import android.view.View;

class OrderListBackListener implements View.OnClickListener {
    final OrderListFragment fragment;

    OrderListBackListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onBackPressed();
    }
}
