/*
 * Forwards every click, whatever view it came from, to the held fragment's clearInput method,
 * which empties the keyword input in SearchFragment.
 */
package com.taltelio.yunxiu.search;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final SearchFragment_ fragment;
    ClearInputClickListener(SearchFragment_ fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearInput();
    }
}
