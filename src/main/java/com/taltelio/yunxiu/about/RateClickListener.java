/*
 * Click listener that forwards every click to rateApp on the fragment given at construction; the
 * clicked view is ignored.
 */
package com.taltelio.yunxiu.about;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final AboutFragment_ fragment;

    RateClickListener(AboutFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.rateApp();
    }
}
