/*
 * Forwards every click, whatever view it came from, to the held fragment's goBack method.
 */
package com.taltelio.yunxiu.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchFragment_ fragment;
    BackClickListener(SearchFragment_ fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
