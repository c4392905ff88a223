/*
 * Requests the time URL, parses the body with Gson into a Result holding a string-keyed HashMap
 * and reports it to the listener as a success.
 */
package com.taltelio.yunxiu.splash.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.HashMap;

public class TimeBusiness extends BaseBusiness<Result<HashMap<String,Object>>> {

    public TimeBusiness(BusinessListener<Result<HashMap<String,Object>>> businessListener) {
        super(ApiUrls.getInstance().getTimeUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String json) {
        Gson gson=new Gson();
        // Asking for HashMap makes Gson build a HashMap. Untyped numeric values come back as
        // Double, e.g. a JSON 42 becomes 42.0.
        Type type=new TypeToken<Result<HashMap<String, Object>>>(){}.getType();
        Result<HashMap<String, Object>> result=gson.fromJson(json,type);
        businessListener.onBusinessSuccess(this, result);
    }
}
