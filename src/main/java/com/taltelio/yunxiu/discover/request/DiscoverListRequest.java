/*
 * GETs a page of discover entries, filtered by an id and optionally located near the device, and
 * passes the parsed result to the constructor's callback. loadDiscovers must set the parameters
 * before send; parseResponse decodes the body with DiscoverListTypeToken.
 */
package com.taltelio.yunxiu.discover.request;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.location.LocationManager;

import java.util.TreeMap;

public class DiscoverListRequest extends BaseRequest<Result<DiscoverData>>{
    public DiscoverListRequest(ResultCallback<Result<DiscoverData>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getDiscoveryListUrl(), listener);
    }


    public void loadDiscovers(int offset,int filterId){
        // The TreeMap keeps parameters in key order, e.g. filterId, latitude, longitude, offset,
        // pageSize.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("pageSize", String.valueOf(10));
        params.put("filterId", String.valueOf(filterId));
        // With no last known location the coordinates are left out entirely rather than sent as
        // zeros, so the request still goes out without a fix.
        BDLocation lastLocation= LocationManager.getLastLocation();
        if (lastLocation!=null){
            params.put("longitude", String.valueOf(lastLocation.getLongitude()));
            params.put("latitude", String.valueOf(lastLocation.getLatitude()));
        }
        setParams(params);
    }


    @Override
    protected void parseResponse(String body) {
        Gson gson=new Gson();
        Result<DiscoverData> result=gson.fromJson(body,new DiscoverListTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    @Override
    public void send(){
        super.send();
    }

}
