/*
 * Passes only the clicked row's position to the fragment's onHistoryItemClick, where positions at
 * or past the history size mean the clear-history footer.
 */
package com.taltelio.yunxiu.search;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment_ fragment;
    HistoryItemClickListener(SearchFragment_ fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onHistoryItemClick(position);
    }
}
