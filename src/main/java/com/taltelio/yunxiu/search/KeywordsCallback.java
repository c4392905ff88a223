/*
 * Receives the hot-keyword response for a SearchFragment and ignores errors. On success the result
 * is cast, its list replaces the fragment's keywords when it is not null, and showKeywords redraws
 * the prompt list.
 */
package com.taltelio.yunxiu.search;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class KeywordsCallback implements ResultCallback {
    final SearchFragment fragment;
    KeywordsCallback(SearchFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onKeywordsLoaded(request, (Result<List<String>>) result);
    }

    @Override
    public void onBusinessError(BaseRequest request, String response, String msg) {
    }

    public void onKeywordsLoaded(BaseRequest request, Result<List<String>> result) {
        List<String> data = result.getData();
        // A null data list keeps the empty list that loadKeywords assigned before sending, so
        // showKeywords then shows no prompts and the next loadKeywords call sends again.
        if (data != null) {
            fragment.keywords = data;
        }
        fragment.showKeywords();
    }
}
