/*
 * Click listener that forwards every click to showCarCount on the fragment it holds.
 */
package com.taltelio.yunxiu.carstatus;

import android.view.View;

class CountClickListener implements View.OnClickListener {

    final CarStatusFragment_ fragment;

    CountClickListener(CarStatusFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCarCount();
    }
}
