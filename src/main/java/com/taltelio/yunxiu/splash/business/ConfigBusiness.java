/*
 * Requests the dynamic configuration URL, parses the body with Gson and hands the resulting
 * Result<DynamicConfig> to the listener as a success.
 */
package com.taltelio.yunxiu.splash.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.DynamicConfig;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;

public class ConfigBusiness extends BaseBusiness<Result<DynamicConfig>> {
    public ConfigBusiness(BusinessListener<Result<DynamicConfig>> businessListener) {
        super(ApiUrls.getDynamicConfigUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, which Gson
        // needs to build a DynamicConfig rather than a plain map.
        Type type = new TypeToken<Result<DynamicConfig>>() {
        }.getType();
        Result<DynamicConfig> result = gson.fromJson(json, type);
        businessListener.onBusinessSuccess(ConfigBusiness.this, result);
    }
}
