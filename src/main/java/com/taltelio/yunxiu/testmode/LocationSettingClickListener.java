/*
 * Click listener that forwards any click to saveLocation on the fragment it was built with,
 * whatever view was clicked.
 */
package com.taltelio.yunxiu.testmode;

import android.view.View;

class LocationSettingClickListener implements View.OnClickListener {
    final LocationSettingFragment_ fragment;

    LocationSettingClickListener(final LocationSettingFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(final View v) {
        fragment.saveLocation();
    }
}
