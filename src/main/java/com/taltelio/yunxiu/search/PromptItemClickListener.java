/*
 * Looks up the clicked row's item from the list's own adapter and passes it, cast to SearchPrompt,
 * to the fragment's onPromptItemClick.
 */
package com.taltelio.yunxiu.search;

import android.view.View;
import android.widget.AdapterView;

import com.taltelio.yunxiu.datamodel.SearchPrompt;

class PromptItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment_ fragment;
    PromptItemClickListener(SearchFragment_ fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onPromptItemClick((SearchPrompt) parent.getAdapter().getItem(position));
    }
}
