/*
 * Requests the user init URL from ApiUrls, parses the JSON body with Gson into a Result of
 * key-value data and passes it to the listener as a success.
 */
package com.taltelio.yunxiu.splash.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.Map;

public class PersonalConfigBusiness extends BaseBusiness<Result<Map<String,Object>>>{
    public PersonalConfigBusiness(BusinessListener<Result<Map<String,Object>>> businessListener) {
        super(ApiUrls.getInstance().getUserInitUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String json) {
        Gson gson=new Gson();
        Type type=new TypeToken<Result<Map<String, String>>>(){}.getType();
        // An empty body makes fromJson return null, which is passed on as the result; a malformed
        // body throws before the listener is reached.
        Result<Map<String, Object>> result=gson.fromJson(json,type);
        businessListener.onBusinessSuccess(PersonalConfigBusiness.this, result);
    }
}
