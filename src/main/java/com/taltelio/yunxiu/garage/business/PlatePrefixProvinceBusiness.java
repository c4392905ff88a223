/*
 * Fetches a list of plate prefixes from the provinces URL for a location string and hands the
 * parsed Result<List<PlatePrefix>> to the listener. setArgs has to be called before the request so
 * that the location parameter is set.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.PlatePrefix;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class PlatePrefixProvinceBusiness extends BaseBusiness<Result<List<PlatePrefix>>>{
    public PlatePrefixProvinceBusiness(BusinessListener<Result<List<PlatePrefix>>> listener) {
        super(ApiUrls.getInstance().getProvincesUrl(), listener);
    }

    public void setArgs(String lat){
        TreeMap<String, String> par = new TreeMap<String, String>();
        // This uses the same location key and pass-through value as CurrentPlatePrefixBusiness.
        // Only the URL and the list result type differ.
        par.put("location",lat);
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<List<PlatePrefix>>>(){}.getType();
        Result<List<PlatePrefix>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }

}
