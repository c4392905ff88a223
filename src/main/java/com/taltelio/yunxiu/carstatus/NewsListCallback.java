/*
 * Handles news page replies for the fragment by appending them to its shared list and setting
 * hasMore. A page with fewer than 10 items (the page size DiscoverRequest asks for), or an empty
 * or null page, ends paging. Both success and error end the refresh spinner through
 * finishRefreshDelayed.
 */
package com.taltelio.yunxiu.carstatus;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.DiscoverData.Discover;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class NewsListCallback implements ResultCallback {

    final CarStatusFragment fragment;

    NewsListCallback(CarStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onNewsResult(request, (Result<List<Discover>>) result);
    }

    public void onNewsResult(BaseRequest request, Result<List<Discover>> result) {
        List<Discover> discoverList = result.getData();
        // With 10 items, hasMore becomes true and they are appended. With 7 they are appended and
        // hasMore becomes false. With 0, nothing is appended and hasMore becomes false.
        if (discoverList != null && discoverList.size() > 0) {
            if (discoverList.size() < 10) {
                fragment.hasMore = false;
            } else {
                fragment.hasMore = true;
            }
            fragment.newsList.addAll(discoverList);
            fragment.newsAdapter.notifyDataSetChanged();
        } else {
            fragment.hasMore = false;
        }
        fragment.finishRefreshDelayed();
    }

    @Override
    public void onBusinessError(BaseRequest request, String errno, String error) {
        fragment.finishRefreshDelayed();
    }
}
