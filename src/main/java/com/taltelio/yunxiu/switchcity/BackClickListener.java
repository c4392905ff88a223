/*
 * Click listener that closes the city picker by calling goBack on the fragment it was built with.
 */
package com.taltelio.yunxiu.switchcity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SwitchCityFragment2_ fragment;

    BackClickListener(SwitchCityFragment2_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
