/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openLogin method.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenLoginClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenLoginClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openLogin();
    }
}
