/*
 * Asks the server for the default violation city with a GET request and passes the parsed
 * single-ViolationCity Result to the listener; it takes no parameters.
 */
package com.taltelio.yunxiu.violation.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

import java.lang.reflect.Type;

/**
 * 默认城市
 */
public class ViolationDefaultCityBusiness extends BaseBusiness<Result<ViolationCity>> {
    public ViolationDefaultCityBusiness(BusinessListener<Result<ViolationCity>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationDefaultCityUrl(), businessListener);
    }
    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson=new Gson();
        // The TypeToken carries the generic Result<ViolationCity> type to Gson at runtime.
        Type type=new TypeToken<Result<ViolationCity>>(){}.getType();
        Result<ViolationCity> result=gson.fromJson(response,type);
        businessListener.onBusinessSuccess(this,result);
    }
}
