/*
 * Requests the homepage init data with a GET for the given coordinates. It parses the JSON reply
 * into a Result holding HomeData and hands it to the listener.
 */
package com.taltelio.yunxiu.home.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.HomeData;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class HomeInitBusiness extends BaseBusiness<Result<HomeData>> {
    public HomeInitBusiness(BusinessListener<Result<HomeData>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getHomepageInitUrl(),businessListener);
    }

    /**
     * Call before call() so that the request carries the coordinates. Each value is the default
     * string form of its double.
     */
    public void setArgs(double longitude,double latitude){
        // TreeMap keeps the keys sorted, so latitude comes before longitude.
        TreeMap<String,String> postParams = new TreeMap<>();
        postParams.put("longitude",String.valueOf(longitude));
        postParams.put("latitude",String.valueOf(latitude));
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic Result<HomeData> type, which Gson needs to
        // build a HomeData rather than a raw map.
        Type type = new TypeToken<Result<HomeData>>(){}.getType();
        Result<HomeData> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }

    @Override
    public void call() {
        super.call();
    }
}
