/*
 * Posts a fixed scopeType of 1 to the garage-empty URL and passes the reply, parsed as a Result
 * holding a Boolean, to its listener. All parameters are set in the constructor, so nothing else
 * has to be called before the request runs.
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

public class CheckEmptyBusiness extends BaseBusiness<Result<Boolean>> {
    public CheckEmptyBusiness(BusinessListener<Result<Boolean>> businessListener) {
        super(ApiUrls.getInstance().getGarageEmptyUrl(), businessListener);
        TreeMap<String, String> postParams = new TreeMap<String, String>();
        postParams.put("scopeType", "1");
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String res) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // Result<Boolean> instead of a raw Result.
        Type type = new TypeToken<Result<Boolean>>() {
        }.getType();
        Result<Boolean> result = gson.fromJson(res, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
