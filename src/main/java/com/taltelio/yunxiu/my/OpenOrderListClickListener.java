/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openOrderList method instead.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenOrderListClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenOrderListClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openOrderList();
    }
}
