/*
 * Sends a request to the shop info list path on the default server and passes the reply, parsed as
 * a Result<String>, to the listener.
 */
package com.taltelio.yunxiu.splash.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;

/**
 * Unlike the other requests here, this one builds its URL from ApiUrls.defaultServerUrl and uses the
 * two-argument constructor.
 */
public class TestBusiness extends BaseBusiness<Result<String>> {

    public TestBusiness(BusinessListener<Result<String>> businessListener) {
        super(ApiUrls.defaultServerUrl+"/shop/shopInfoList", businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String serverStringData) {
        Gson gson=new Gson();
        // The anonymous TypeToken subclass keeps String as Result's type argument, which a plain
        // Result.class would lose to erasure.
        Type type=new TypeToken<Result<String>>(){}.getType();
        Result<String> result=gson.fromJson(serverStringData, type);
        businessListener.onBusinessSuccess(this,result);
    }



}
