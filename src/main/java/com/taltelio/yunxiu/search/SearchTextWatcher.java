/*
 * Reacts to each edit of the search box after it is applied. The trimmed text shows or hides the
 * clear icon. Empty text restores the hot keywords, or empties the prompt list when none are
 * loaded. Any other text is sent as a prompt request that PromptsCallback answers. The fragment's
 * promptRequest is created on first use and reused for later keystrokes.
 */
package com.taltelio.yunxiu.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.taltelio.yunxiu.search.request.PromptRequest;

/**
 * Asks the server for suggestions for the typed text; with no text the prompt list goes back to
 * the hot keywords.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty, so "  " hides the clear icon and
        // brings back the keywords.
        String keyword = s.toString().trim();
        fragment.clearIcon.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(keyword)) {
            if (fragment.keywords != null) {
                fragment.showKeywords();
            } else {
                fragment.prompts.clear();
                fragment.promptAdapter.notifyDataSetChanged();
            }
        } else {
            //根据输入请求联想词
            if (fragment.promptRequest == null) {
                fragment.promptRequest = new PromptRequest(new PromptsCallback(this));
            }
            fragment.promptRequest.searchPrompts(keyword);
            fragment.promptRequest.send();
        }
    }
}
