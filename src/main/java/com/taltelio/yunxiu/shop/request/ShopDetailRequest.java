/*
 * Loads one shop's details and parses the reply into a Result with a ShopList.ShopV2. The query
 * carries the shop id and, when the last stored location has a nonzero longitude, that location's
 * coordinates.
 */
package com.taltelio.yunxiu.shop.request;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;

import java.util.TreeMap;

/**
 * 获取商家详情
 */
public class ShopDetailRequest extends BaseRequest<Result<ShopList.ShopV2>> {
    public ShopDetailRequest(ResultCallback<Result<ShopList.ShopV2>> cb) {
        super(ApiUrls.getInstance().getShopDetailUrl(), cb);
    }

    public void loadShopDetail(String shopId){
        TreeMap<String,String> params=new TreeMap<String,String>();
        //上次定位的坐标
        BDLocation location= LocationManager.getLastLocation();
        // A longitude of exactly 0 is taken as no location fix, and both coordinates are then left
        // out; latitude is never checked on its own.
        if(location.getLongitude()!=0){
            params.put("longitude", String.valueOf(location.getLongitude()));
            params.put("latitude", String.valueOf(location.getLatitude()));
        }
        params.put("shopId",shopId);
        setParams(params);
    }
    @Override
    protected void parseResponse(String response) {
        Result<ShopList.ShopV2> result=new Gson().fromJson(response,new ShopDetailTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }
}
