/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openPreorderList method instead.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenPreorderListClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenPreorderListClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openPreorderList();
    }
}
