/*
 * Click listener that opens the server switcher page by calling openServerSwitcher on the fragment
 * it holds, whatever view was clicked.
 */
package com.taltelio.yunxiu.testmode;

import android.view.View;

class OpenServerSwitcherListener implements View.OnClickListener {
    final TestModeFragment_ fragment;

    OpenServerSwitcherListener(final TestModeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(final View v) {
        fragment.openServerSwitcher();
    }
}
