/*
 * Loads one page of the discovery feed with a GET request. setArgs builds the paging and filter
 * parameters and adds the device position from LocationManager when one is known. call() sends the
 * request, and the response is parsed with Gson into Result<DiscoverData> for the listener.
 */
package com.taltelio.yunxiu.discover.business;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.location.LocationManager;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 发现得列表
 */
public class DiscoverListBusiness extends BaseBusiness<Result<DiscoverData>> {

    public DiscoverListBusiness(BusinessListener<Result<DiscoverData>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getDiscoveryListUrl(), businessListener);
    }

    /**
     * Fixes the page size at 10. For example, setArgs(20, 3) with no known location yields
     * {filterId=3, offset=20, pageSize=10}, in TreeMap key order.
     */
    public void setArgs(int offset,int filterId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("pageSize", String.valueOf(10));
        params.put("filterId", String.valueOf(filterId));

        // When no last location exists, longitude and latitude are left out entirely instead of
        // being sent as zero.
        BDLocation bdLocation = LocationManager.getLastLocation();
        if (bdLocation != null) {
            params.put("longitude", String.valueOf(bdLocation.getLongitude()));
            params.put("latitude", String.valueOf(bdLocation.getLatitude()));
        }

        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type resultType = new TypeToken<Result<DiscoverData>>() {}.getType();
        Result<DiscoverData> result = gson.fromJson(response, resultType);
        businessListener.onBusinessSuccess(this, result);
    }

    @Override
    public void call() {
        super.call();
    }
}
