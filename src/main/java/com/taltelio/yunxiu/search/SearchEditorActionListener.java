/*
 * Runs a search when the keyboard's search action fires on the keyword input.
 */
package com.taltelio.yunxiu.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;
    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            String keyword=v.getText().toString();
            //搜索条件非空
            if(fragment.historyLoaded&&!TextUtils.isEmpty(keyword)){
                fragment.saveKeyword(keyword);
                fragment.search(keyword);
            }
        }
        // Returning false leaves the action unconsumed, so the platform's default handling for it
        // still runs.
        return false;
    }
}
