package com.taltelio.yunxiu.shop.request;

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
     * Built with method code 0; favorite() and unfavorite() switch the code before each send.
     */
    public ShopFavoriteRequest(ResultCallback<Result<Boolean>> cb) {
        super(0, ApiUrls.getInstance().getFavorShopUrl(), cb);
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
     * Switches to method code 1 and sends through the parent, since this class's send() always
     * throws.
     */
    public void favorite() {
        setMethod(1);
        super.send();
    }

    /**
     * Switches to method code 3 and sends through the parent.
     */
    public void unfavorite() {
        setMethod(3);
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
