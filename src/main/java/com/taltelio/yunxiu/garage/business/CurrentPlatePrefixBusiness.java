/*
 * Asks the current-license URL for a plate prefix matching a location string and passes the
 * Result<String> reply to the listener. setArgs places the caller's value under the location key.
 * The response is parsed by Gson and reported through onBusinessSuccess.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CurrentPlatePrefixBusiness extends BaseBusiness<Result<String>> {
    public CurrentPlatePrefixBusiness(BusinessListener<Result<String>> listener) {
        super(ApiUrls.getInstance().getCurrentLicenseUrl(), listener);
    }

    public void setArgs(String lat){
        TreeMap<String, String> par = new TreeMap<String, String>();
        // The argument is sent unchanged as location, so its format is whatever the caller
        // supplies.
        par.put("location",lat);
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<String>>(){}.getType();
        Result<String> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
