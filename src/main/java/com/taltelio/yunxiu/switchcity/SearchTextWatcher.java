/*
 * Drives the fragment's search mode from the search box. Every finished edit resets the results
 * and switches between the results view and the letter index. A new search is sent only for
 * non-empty text.
 */
package com.taltelio.yunxiu.switchcity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.taltelio.yunxiu.switchcity.citylist.CitySearchRequest;

class SearchTextWatcher implements TextWatcher {
    final SwitchCityFragment2 fragment;

    SearchTextWatcher(SwitchCityFragment2 fragment) {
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
        // The empty view is detached first so the cleared list shows nothing while the request is
        // pending; CitySearchCallback attaches it again once the matching answer arrives.
        fragment.searchResultListView.setEmptyView(null);
        fragment.searchResults.clear();
        fragment.searchResultAdapter.notifyDataSetChanged();
        // The keyword is stored before the request is sent, because CitySearchCallback compares
        // each answer against it.
        fragment.searchKeyword = s.toString();
        fragment.searchResultContainer.setVisibility(TextUtils.isEmpty(fragment.searchKeyword) ? View.GONE : View.VISIBLE);
        fragment.letterIndexView.setVisibility(TextUtils.isEmpty(fragment.searchKeyword) ? View.VISIBLE : View.GONE);
        fragment.clearSearchIcon.setVisibility(TextUtils.isEmpty(fragment.searchKeyword) ? View.GONE : View.VISIBLE);
        //根据搜索条件搜索
        if (!TextUtils.isEmpty(fragment.searchKeyword)) {
            fragment.searchRequest = new CitySearchRequest(new CitySearchCallback(this));
            fragment.searchRequest.search(fragment.searchKeyword);
            fragment.searchRequest.send();
        }
    }
}
