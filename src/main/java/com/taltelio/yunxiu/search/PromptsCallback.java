/*
 * Fills the fragment's shared prompts list, reached through the text watcher's fragment field,
 * from a prompt response; errors leave the list as it is.
 */
package com.taltelio.yunxiu.search;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.SearchPrompt;

import java.util.List;

class PromptsCallback implements ResultCallback{
    final SearchTextWatcher watcher;

    PromptsCallback(SearchTextWatcher watcher) {
        this.watcher =watcher;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onPromptsLoaded(request, (Result<List<SearchPrompt>>) result);
    }

    @Override
    public void onBusinessError(BaseRequest request, String response, String msg) {

    }

    public void onPromptsLoaded(BaseRequest request, Result<List<SearchPrompt>> result) {
        // The list is cleared and the adapter notified before the data check, so a response with
        // null or empty data leaves promptList empty and its empty view showing.
        watcher.fragment.prompts.clear();
        watcher.fragment.promptAdapter.notifyDataSetChanged();
        List<SearchPrompt> items = result.getData();
        if (items != null && items.size() > 0) {
            watcher.fragment.prompts.addAll(items);
            watcher.fragment.promptAdapter.notifyDataSetChanged();
        }
    }
}
