/*
 * Requests one page of favourited discover entries as a GET to the favourite-discovery URL and
 * hands the parsed result to the listener. A caller builds it with a listener, calls setArgs with
 * an offset, then call(). When a response arrives, onResponseAfterFilter turns the JSON into a
 * Result holding a list of Discover items and reports success with this instance as the source.
 */
package com.taltelio.yunxiu.favourite.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class FavouriteDiscoverListBusiness extends BaseBusiness<Result<List<DiscoverData.Discover>>>{
    public FavouriteDiscoverListBusiness(BusinessListener<Result<List<DiscoverData.Discover>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getFavDiscoveryListUrl(), listener);
    }

    /**
     * Page size is fixed at 10, so setArgs(20) sends offset=20 and pageSize=10, and the caller
     * advances the offset itself.
     */
    public void setArgs(int offset){
        TreeMap<String, String> par = new TreeMap<String, String>();
        par.put("offset",String.valueOf(offset));
        par.put("pageSize",String.valueOf(10));
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic list element type, which erasure
        // would otherwise drop, so Gson builds Discover objects.
        Type type = new TypeToken<Result<List<DiscoverData.Discover>>>(){}.getType();
        Result<List<DiscoverData.Discover>> disCoverResult = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,disCoverResult);
    }

    @Override
    public void call() {
        super.call();
    }
}
