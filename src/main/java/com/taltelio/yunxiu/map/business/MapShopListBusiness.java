/*
 * Request wrapper for shops near a point. setArgs turns the coordinates into POST parameters.
 * onResponseAfterFilter parses the reply with Gson into a Result holding a Shop list and hands it
 * to the listener.
 */
package com.taltelio.yunxiu.map.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 地图商家列表：定位点附近的商家，每个商家带其开启的服务（cir）
 */
public class MapShopListBusiness extends BaseBusiness<Result<List<Shop>>> {
    public MapShopListBusiness(BusinessListener<Result<List<Shop>>> businessListener) {
        super(ApiUrls.getInstance().getMapShopListUrl(), businessListener);
    }

    public void setArgs(double latitude, double longitude) {
        // A TreeMap keeps parameter names in sorted order, so latitude comes before longitude.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String jsonString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to build
        // Shop objects instead of plain maps.
        Type type = new TypeToken<Result<List<Shop>>>() {
        }.getType();
        Result<List<Shop>> result = gson.fromJson(jsonString, type);
        // The result is passed on without checking success, so the listener must read isSuccess
        // and the code itself.
        businessListener.onBusinessSuccess(this, result);
    }
}
