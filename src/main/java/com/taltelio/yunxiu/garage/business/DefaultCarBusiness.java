/*
 * Marks one car as the default by sending its id to the set-default URL and reports the
 * Result<String> reply to the listener. setArgs has to be called before the request so that the
 * carId parameter is present.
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

public class DefaultCarBusiness extends BaseBusiness<Result<String>> {
    public DefaultCarBusiness(BusinessListener<Result<String>> listener) {
        super(ApiUrls.getInstance().getSetDefaultCarUrl(), listener);
    }

    public void setArgs(int id){
        TreeMap<String, String> par = new TreeMap<String, String>();
        // The int id is turned into text because the parameter map holds only strings, so 42
        // becomes "42".
        par.put("carId", String.valueOf(id));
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
