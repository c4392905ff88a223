/*
 * Requests data from ApiUrls.getUserInitUrl and passes the reply to the listener as a
 * Result<Map<String,Object>>. No request parameters are set.
 */
package com.taltelio.yunxiu.splash.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.Map;

public class InitUserBusiness extends BaseBusiness<Result<Map<String,Object>>> {

    public InitUserBusiness(BusinessListener<Result<Map<String,Object>>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getUserInitUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String serverStringData) {
        Gson gson=new Gson();
        Type type=new TypeToken<Result<Map<String,String>>>(){}.getType();
        // fromJson with a Type returns a generic result that is inferred from this assignment, so
        // no cast is written.
        Result<Map<String,Object>> result=gson.fromJson(serverStringData, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
