/*
 * Click listener that empties the fragment's search box through clearSearchText, which in turn
 * resets the search state.
 */
package com.taltelio.yunxiu.switchcity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SwitchCityFragment2_ fragment;

    ClearSearchClickListener(SwitchCityFragment2_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearSearchText();
    }
}
