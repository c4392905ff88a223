/*
 * Requests a login verification code for a phone number. setArgs passes the number to
 * setPostParams under the key "mobile", and onResponseAfterFilter parses the response text with
 * Gson into a Result of String and hands it to the listener as a success.
 */
package com.taltelio.yunxiu.login.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 登录验证码
 */
public class CodeBusiness extends BaseBusiness<Result<String>> {

    public CodeBusiness(BusinessListener<Result<String>> businessListener) {
        super(ApiUrls.getInstance().getLoginCodeUrl(), businessListener);
    }

    public void setArgs(String phone) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", phone);
        setPostParams(params);
    }


    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument at run time, so Gson builds
        // a Result<String> rather than a raw Result.
        Type type = new TypeToken<Result<String>>() {
        }.getType();
        Result<String> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }

}
