/*
 * Click listener that opens the location settings page by calling openLocationSettings on the
 * fragment it holds, whatever view was clicked.
 */
package com.taltelio.yunxiu.testmode;

import android.view.View;

class OpenLocationSettingListener implements View.OnClickListener {
    final TestModeFragment_ fragment;

    OpenLocationSettingListener(final TestModeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(final View v) {
        fragment.openLocationSettings();
    }
}
