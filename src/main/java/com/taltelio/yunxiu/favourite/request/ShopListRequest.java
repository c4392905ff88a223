/*
 * Fetches a page of favourite shops with a GET, sending the device's last known longitude and
 * latitude together with the paging values. The JSON reply is parsed with Gson into a result
 * holding a list of ShopV2 items and passed to the callback.
 */
package com.taltelio.yunxiu.favourite.request;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;

import java.util.List;
import java.util.TreeMap;

/**
 * 门店收藏列表
 */
public class ShopListRequest extends BaseRequest<Result<List<ShopList.ShopV2>>> {
    public ShopListRequest(ResultCallback<Result<List<ShopList.ShopV2>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getFavorShopListUrl(), listener);
    }


    /**
     *
     * @param offset 偏移量
     */
    public void requestPage(int offset) {
        TreeMap<String, String> params = new TreeMap<>();
        // The location is read at the moment requestPage runs, not when the request is sent.
        BDLocation bdLocation = LocationManager.getLastLocation();
        params.put("longitude", String.valueOf(bdLocation.getLongitude()));
        params.put("latitude", String.valueOf(bdLocation.getLatitude()));
        params.put("offset", String.valueOf(offset));
        // Same fixed page size of 10 as the article list.
        params.put("pageSize", String.valueOf(10));
        setParams(params);
    }

    @Override
    protected void parseResponse(String content) {
        // The type token keeps the generic list type, so the items come back as ShopV2 objects.
        Result<List<ShopList.ShopV2>> result = new Gson().fromJson(content, new ShopListTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
