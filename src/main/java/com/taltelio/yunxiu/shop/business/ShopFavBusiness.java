/*
 * Adds or removes a shop favourite through one URL. The HTTP method is picked per call. setArgs
 * stores the shop id, fav sends it with POST, and unfav sends it with DELETE. The reply is parsed
 * into a Result of Boolean for the listener. The plain call is blocked, so a method must always be
 * chosen.
 */
package com.taltelio.yunxiu.shop.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class ShopFavBusiness extends BaseBusiness<Result<Boolean>> {
    public ShopFavBusiness(BusinessListener<Result<Boolean>> businessListener) {
        // GET is only the starting method. fav and unfav each set their own method before sending.
        super(Request.Method.GET,ApiUrls.getInstance().getFavorShopUrl(), businessListener);
    }

    public void setArgs(String shopId) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("shopId", shopId);
        setPostParams(postParams);
    }

    @Override
    public void call() {
        // The inherited call is turned off, so a request can only start through fav or unfav. The
        // message tells the caller which to use.
        throw new IllegalAccessError("请调用 fav,unfav");
    }

    public void fav() {
        this.setMethod(Request.Method.POST);
        // super.call is used because this class's own call always throws.
        super.call();
    }

    public void unfav() {
        // The shop id from setArgs is sent here too, but now with the DELETE method.
        this.setMethod(Request.Method.DELETE);
        super.call();
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<Boolean>>() {
        }.getType();
        Result<Boolean> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
