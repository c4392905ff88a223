/*
 * Click listener that forwards every click to openTestMode on the held fragment, whichever view
 * was clicked.
 */
package com.taltelio.yunxiu.about;

import android.view.View;

class TestModeClickListener implements View.OnClickListener {

    final AboutFragment_ fragment;

    TestModeClickListener(AboutFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openTestMode();
    }
}
