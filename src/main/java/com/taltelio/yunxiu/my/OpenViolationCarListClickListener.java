/*
 * Click listener that keeps a MyFragment_ reference and, on any click view, calls that fragment's
 * openViolationCarList method instead.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenViolationCarListClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenViolationCarListClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openViolationCarList();
    }
}
