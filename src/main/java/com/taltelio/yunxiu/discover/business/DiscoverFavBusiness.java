/*
 * Adds or removes a discovery entry from the user's favourites using one URL. After setArgs sets
 * the entry ID, fav() sends POST and unfav() sends DELETE. Calling call() directly throws, so
 * every request has to go through one of those two. Both responses parse into Result<Boolean> for
 * the listener.
 */
package com.taltelio.yunxiu.discover.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 收藏动态
 */
public class DiscoverFavBusiness extends BaseBusiness<Result<Boolean>> {

    public DiscoverFavBusiness(BusinessListener<Result<Boolean>> businessListener) {
        super(Request.Method.POST, ApiUrls.getInstance().getDiscoveryFavUrl(), businessListener);
    }


    /**
     * Converts the int ID to a string because the parameter map holds only strings.
     */
    public void setArgs(int discoverId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("discoveryId", String.valueOf(discoverId));
        setPostParams(params);
    }

    /**
     * Sets the method before each request, so a fav after an earlier unfav still goes out as POST.
     */
    public void fav() {
        setMethod(Request.Method.POST);
        super.call();
    }

    public void unfav() {
        setMethod(Request.Method.DELETE);
        super.call();
    }


    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type resultType = new TypeToken<Result<Boolean>>() {
        }.getType();
        Result<Boolean> result = gson.fromJson(response, resultType);
        businessListener.onBusinessSuccess(this, result);
    }

    @Override
    public void call() {
        // Throwing here ensures that no request goes out without first choosing POST or DELETE.
        throw new IllegalAccessError("请调用 fav,unfav");
    }
}
