/*
 * Fetches the list of open cities for a GPS position with an HTTP GET and turns the JSON reply
 * into a Result of OpenCityList for the listener. The constructor fixes the method, URL and
 * listener. setArgs stores the coordinates as request parameters through setPostParams.
 * onResponseAfterFilter parses the reply text it is given and reports success.
 */
package com.taltelio.yunxiu.switchcity.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CityListBusiness extends BaseBusiness<Result<OpenCityList>> {

    public CityListBusiness(BusinessListener<Result<OpenCityList>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getCitiesOpenUrl(), businessListener);
    }

    /**
     * Both values become decimal strings through String.valueOf, so 116.4 becomes "116.4". The
     * TreeMap keeps its keys sorted, so latitude comes before longitude.
     */
    public void setArgs(double longitude, double latitude) {
        TreeMap<String, String> postParams = new TreeMap<String, String>();
        postParams.put("longitude", String.valueOf(longitude));
        postParams.put("latitude", String.valueOf(latitude));
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // Gson needs this anonymous TypeToken subclass to keep the nested generic type. A reply
        // that is not valid JSON makes fromJson throw before the listener is called.
        Type type = new TypeToken<Result<OpenCityList>>() {
        }.getType();
        Result<OpenCityList> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }

}
