/*
 * Click listener that keeps a MyFragment_ reference and, on any click, calls that fragment's
 * openAddCar method.
 */
package com.taltelio.yunxiu.my;

import android.view.View;

class OpenAddCarClickListener implements View.OnClickListener {
    final MyFragment_ fragment;

    OpenAddCarClickListener(MyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openAddCar();
    }
}
