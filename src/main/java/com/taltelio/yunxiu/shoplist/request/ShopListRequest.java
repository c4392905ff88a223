/*
 * Sends a GET to the shop list URL and hands the parsed reply to the callback. loadShops puts the
 * location, filters and paging into a sorted parameter map and stores it with setParams.
 * parseResponse turns the JSON reply into a Result of ShopList with Gson and passes it to the
 * listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.shoplist.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

public class ShopListRequest extends BaseRequest<Result<ShopList>> {

    public ShopListRequest(ResultCallback<Result<ShopList>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getShopListUrl(), listener);
    }


    public void loadShops(String keyword, int districtId, int categoryId,int sort,int offset) {
        // TreeMap keeps the parameters ordered by key name.
        TreeMap<String, String> param = new TreeMap<>();

        //获取最后的缓存位置点
        BDLocation lastLocation = LocationManager.getLastLocation();
        param.put("longitude", String.valueOf(lastLocation.getLongitude()));
        param.put("latitude", String.valueOf(lastLocation.getLatitude()));
        // The keyword is sent only when it is non-empty, encoded as UTF-8; if encoding fails, the
        // raw keyword is sent.
        if(!TextUtils.isEmpty(keyword)) {
            try {
                keyword = URLEncoder.encode(keyword, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            param.put("keywords", keyword);
        }
        // categoryId is sent under cateId.
        param.put("districtId", String.valueOf(districtId));
        param.put("cateId", String.valueOf(categoryId));
        param.put("sort", String.valueOf(sort));
        // The offset is the number of shops already listed; the page size is fixed at 10.
        param.put("offset", String.valueOf(offset));
        param.put("pageSize", String.valueOf(10));
        setParams(param);
    }

    @Override
    protected void parseResponse(String json) {
        Gson gson = new Gson();
        // The type token keeps the generic type Result<ShopList>, which a plain class literal
        // would lose to erasure.
        Result<ShopList> location = gson.fromJson(json, new ShopListTypeToken(ShopListRequest.this).getType());
        listener.onBusinessSuccess(this, location);
    }

}
