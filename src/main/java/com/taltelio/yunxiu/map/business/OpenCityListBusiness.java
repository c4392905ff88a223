/*
 * Fetches the list of open provinces from its endpoint and parses the reply into a Result holding
 * an ArrayList<OpenProvince>. The parsed result goes straight to the listener.
 */
package com.taltelio.yunxiu.map.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.OpenProvince;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OpenCityListBusiness extends BaseBusiness<Result<ArrayList<OpenProvince>>> {
    public OpenCityListBusiness(BusinessListener<Result<ArrayList<OpenProvince>>> businessListener) {
        super(ApiUrls.getInstance().getOpenCityListUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String jsonString) {
        Gson gson = new Gson();
        // Both generic levels, the list and its element type, are captured here so Gson builds
        // OpenProvince objects inside an ArrayList.
        Type type = new TypeToken<Result<ArrayList<OpenProvince>>>() {
        }.getType();
        Result<ArrayList<OpenProvince>> result = gson.fromJson(jsonString, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
