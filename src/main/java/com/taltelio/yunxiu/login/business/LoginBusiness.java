/*
 * Sends a login request. setArgs records the phone number and posts mobile, code, the device model
 * and both coordinates; onResponseAfterFilter parses the reply with Gson into a Result holding a
 * String-to-Object HashMap and reports it as a success. The phone stays on the instance, so a
 * listener handed this object can read it back through getPhone.
 */
package com.taltelio.yunxiu.login.business;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 登录
 */
public class LoginBusiness extends BaseBusiness<Result<HashMap<String, Object>>> {

    /**
     * Set only in setArgs, so it stays null until then.
     */
    String phone;

    public LoginBusiness(BusinessListener<Result<HashMap<String, Object>>> businessListener) {
        super(ApiUrls.getInstance().getLoginUrl(), businessListener);
    }

    public void setArgs(String phone, String password, double longitude, double latitude) {
        this.phone = phone;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", phone);
        params.put("code", password);
        params.put("device", Build.MODEL);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        setPostParams(params);
    }


    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // With Object values, Gson turns JSON numbers into Double, so a numeric field of 5 in the
        // map arrives as 5.0.
        Type type = new TypeToken<Result<HashMap<String, Object>>>() {
        }.getType();
        Result<HashMap<String, Object>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
    public String getPhone() {
        return phone;
    }
}
