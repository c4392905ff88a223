/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openMyGarage method instead.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenMyGarageClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenMyGarageClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openMyGarage();
    }
}
