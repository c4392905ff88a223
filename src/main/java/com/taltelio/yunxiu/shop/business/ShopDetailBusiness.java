/*
 * Fetches one shop's details and parses them into a Result of ShopList.ShopV2 for the listener.
 * setArgs adds the device's last known coordinates when there are any. The server can then use
 * them with the shop id.
 */
package com.taltelio.yunxiu.shop.business;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 门店详情
 */
public class ShopDetailBusiness extends BaseBusiness<Result<ShopList.ShopV2>> {
    public ShopDetailBusiness(BusinessListener<Result<ShopList.ShopV2>> businessListener) {
        super(ApiUrls.getInstance().getShopDetailUrl(), businessListener);
    }

    public void setArgs(String shopId) {
        TreeMap<String, String> postParams = new TreeMap<>();
        // bdLocation is dereferenced directly, so getLastLocation must return an object even
        // when there is no fix.
        BDLocation bdLocation = LocationManager.getLastLocation();
        //有可能获取不到定位
        if (bdLocation.getLongitude() != 0) {
            // Only the longitude is tested. A longitude of 0 leaves out both longitude and
            // latitude. Any other longitude sends the latitude as well, whatever its value.
            postParams.put("longitude", String.valueOf(bdLocation.getLongitude()));
            postParams.put("latitude", String.valueOf(bdLocation.getLatitude()));
        }

        // shopId is always sent, whether or not coordinates were added.
        postParams.put("shopId", shopId);
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<ShopList.ShopV2>>() {
        }.getType();
        Result<ShopList.ShopV2> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
