/*
 * GET request for pages of car news. requestPage sets the offset and the fixed page size as
 * parameters before each send. parseResponse decodes the body into Result<List<Discover>> through
 * DiscoverTypeToken and passes it to the listener.
 */
package com.taltelio.yunxiu.carstatus.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.DiscoverData.Discover;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;
import java.util.TreeMap;

public class DiscoverRequest extends BaseRequest<Result<List<Discover>>> {

    public DiscoverRequest(ResultCallback<Result<List<Discover>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getCarNewsListUrl(), listener);
    }

    /**
     * The offset counts items, not pages: requestPage(20) sends offset=20 and pageSize=10. A fresh
     * map is built on each call.
     */
    public void requestPage(int offset) {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("offset", String.valueOf(offset));
        // NewsListCallback uses this same value, 10, to decide whether more pages remain.
        paramsMap.put("pageSize", String.valueOf(10));
        setParams(paramsMap);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<List<Discover>> discoverResult = gson.fromJson(response, new DiscoverTypeToken(this).getType());
        listener.onBusinessSuccess(this, discoverResult);
    }

    @Override
    public void send() {
        super.send();
    }
}
