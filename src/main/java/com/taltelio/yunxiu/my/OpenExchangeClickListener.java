/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openExchange method instead.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenExchangeClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenExchangeClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openExchange();
    }
}
