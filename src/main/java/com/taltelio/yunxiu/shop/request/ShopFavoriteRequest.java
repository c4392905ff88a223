package com.taltelio.yunxiu.shop.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

/**
 * 单个商家信息收藏
 */
public class ShopFavoriteRequest extends BaseRequest<Result<Boolean>> {
    /**
     * Built as a GET; favorite() and unfavorite() switch the method before each send.
     */
    public ShopFavoriteRequest(ResultCallback<Result<Boolean>> cb) {
        super(Request.Method.GET, ApiUrls.getInstance().getFavorShopUrl(), cb);
    }

    /**
     * Sets the target shop; it must run before favorite() or unfavorite().
     */
    public void queryFavorite(String serviceId) {
        TreeMap<String,String> params=new TreeMap<String,String>();
        params.put("shopId",serviceId);
        setParams(params);
    }

    /**
     * Switches to POST and sends through the parent, since this class's send() always
     * throws.
     */
    public void favorite() {
        setMethod(Request.Method.POST);
        super.send();
    }

    /**
     * Switches to DELETE and sends through the parent.
     */
    public void unfavorite() {
        setMethod(Request.Method.DELETE);
        super.send();
    }

    @Override
    protected void parseResponse(String response) {
        Result<Boolean> result=new Gson().fromJson(response,new FavoriteTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    /**
     * Plain send() is always refused, so every call has to go through favorite() or unfavorite().
     */
    @Override
    public void send() {
        throw new IllegalAccessError("请调用 fav,unfav");
    }
}
