/*
 * Sends a latitude and longitude to the city-code endpoint and turns the reply into a
 * Result<Integer>. setArgs stores the coordinates as POST parameters through the base class.
 * onResponseAfterFilter receives the filtered JSON body, parses it with Gson and passes the result
 * to the listener.
 */
package com.taltelio.yunxiu.map.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CityCodeBusiness extends BaseBusiness<Result<Integer>> {
    public CityCodeBusiness(BusinessListener<Result<Integer>> businessListener) {
        super(ApiUrls.getInstance().getCityCodeUrl(), businessListener);
    }

    public void setArgs(double latitude, double longitude) {
        // TreeMap keeps the keys sorted, so "latitude" always comes before "longitude"; 39.9
        // becomes "39.9".
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String jsonString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson reads the data field as
        // an Integer.
        Type type = new TypeToken<Result<Integer>>() {
        }.getType();
        Result<Integer> result = gson.fromJson(jsonString, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
