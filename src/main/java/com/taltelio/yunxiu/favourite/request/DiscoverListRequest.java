/*
 * Fetches a page of the user's favourite articles with a GET to the configured URL, then parses
 * the JSON reply with Gson and hands the result to the callback. requestPage sets the paging
 * parameters that go with the request.
 */
package com.taltelio.yunxiu.favourite.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;
import java.util.TreeMap;

public class DiscoverListRequest extends BaseRequest<Result<List<DiscoverData.Discover>>> {
    public DiscoverListRequest(ResultCallback<Result<List<DiscoverData.Discover>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getFavDiscoveryListUrl(), listener);
    }

    /**
     *
     * @param offset 偏移量
     */
    public void requestPage(int offset) {
        // TreeMap keeps the keys sorted, so offset comes before pageSize.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("offset", String.valueOf(offset));
        // Page size is fixed at 10 items per request.
        params.put("pageSize", String.valueOf(10));
        setParams(params);
    }

    @Override
    protected void parseResponse(String content) {
        // The subclassed type token keeps the full generic type, so Gson builds a Result holding a
        // list of Discover items instead of raw maps.
        Result<List<DiscoverData.Discover>> result = new Gson().fromJson(content, new DiscoverListTypeToken(this).getType());
        // Any reply that parses is passed to onBusinessSuccess; the result's own status is not
        // checked here.
        listener.onBusinessSuccess(this, result);
    }


    @Override
    public void send() {
        super.send();
    }
}
