/*
 * Builds and parses the shop list query. setArgs combines the device's last known location with
 * the caller's filters into sorted parameters and hands them to setPostParams.
 * onResponseAfterFilter turns the server's JSON text into a Result<ShopList> and gives it to the
 * listener together with this request object.
 */
package com.taltelio.yunxiu.shoplist.business;

import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.TreeMap;

/**
 * 商铺列表查询接口
 */
public class ShopListBusiness extends BaseBusiness<Result<ShopList>> {
    /**
     * The first argument 0 is passed to BaseBusiness as given; the URL comes from
     * ApiUrls.getInstance().getShopListUrl().
     */
    public ShopListBusiness(BusinessListener<Result<ShopList>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getShopListUrl(), businessListener);
    }

    /**
     * The four int filters are sent as decimal strings under the keys districtId, cateId, sort and
     * offset; for example, offset 20 is sent as "20". pageSize is always 10, so the caller moves
     * through pages by stepping offset. TreeMap keeps the keys in alphabetical order.
     */
    public void setArgs(String keywords, int districtId, int categoryId, int sortType, int offset) {
        TreeMap<String, String> params = new TreeMap<>();
        // Coordinates come from LocationManager's last location, not from the arguments.
        BDLocation location=LocationManager.getLastLocation();
        params.put("longitude",String.valueOf(location.getLongitude()));
        params.put("latitude",String.valueOf(location.getLatitude()));
        // Keywords are added only when they are not null and not empty. They are URL-encoded as
        // UTF-8 first, so "a b" is stored as "a+b".
        if(!TextUtils.isEmpty(keywords)){
            try {
                keywords= URLEncoder.encode(keywords,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("keywords",keywords);
        }
        params.put("districtId",districtId+"");
        params.put("cateId",categoryId+"");
        params.put("sort",sortType+"");
        params.put("offset",offset+"");
        params.put("pageSize", 10+"");
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String serverStringData) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ShopList type argument, which a plain
        // Result.class would lose to erasure. Without it, Gson could not build the nested
        // ShopList.
        Type type=new TypeToken<Result<ShopList>>(){}.getType();
        Result<ShopList> result= gson.fromJson(serverStringData, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
