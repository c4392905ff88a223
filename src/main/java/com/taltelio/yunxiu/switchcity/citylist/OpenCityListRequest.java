/*
 * Sends a GET request to the open-cities endpoint and turns the JSON reply into a Result wrapping
 * an OpenCityList. requestByLocation sets the coordinate parameters. parseResponse deserializes
 * the body with Gson, using OpenCityListTypeToken for the generic type, and passes the result to
 * the inherited listener.
 */
package com.taltelio.yunxiu.switchcity.citylist;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class OpenCityListRequest extends BaseRequest<Result<OpenCityList>> {
    public OpenCityListRequest(ResultCallback<Result<OpenCityList>> l) {
        super(Request.Method.GET, ApiUrls.getInstance().getCitiesOpenUrl(), l);
    }

    /**
     * 通过定位获取城市信息
     * @param lon 经度
     * @param lat 纬度
     */
    public void requestByLocation(double lon,double lat){
        TreeMap<String, String> params = new TreeMap<>();
        // String.valueOf gives Java's default double text, so 116.4 becomes "116.4", but a very
        // small value such as 0.0001 becomes "1.0E-4".
        params.put("longitude", String.valueOf(lon));
        params.put("latitude", String.valueOf(lat));
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<OpenCityList> info = gson.fromJson(response, new OpenCityListTypeToken(this).getType());
        listener.onBusinessSuccess(this, info);
    }
}
