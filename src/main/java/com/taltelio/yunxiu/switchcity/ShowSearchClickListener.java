/*
 * Click listener that calls showSearchBar on its fragment, which focuses the search box and opens
 * the keyboard.
 */
package com.taltelio.yunxiu.switchcity;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {
    final SwitchCityFragment2_ fragment;

    ShowSearchClickListener(SwitchCityFragment2_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSearchBar();
    }
}
