/*
 * Click handler on the search bar that passes the tap to the fragment's openSearch.
 */
package com.taltelio.yunxiu.map;

import android.view.View;

class SearchClickListener implements View.OnClickListener{
    final MapFragment2_ fragment;

    SearchClickListener(MapFragment2_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
