/*
 * Login call for the phone-and-code flow. login records the number and hands setParams a sorted
 * map holding the number, the code, the device model and the coordinates. parseResponse decodes
 * the reply with Gson into a Result holding a string-keyed map and passes it to the listener's
 * success method.
 */
package com.taltelio.yunxiu.login.request;

import android.os.Build;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.HashMap;
import java.util.TreeMap;

public class LoginRequest extends BaseRequest<Result<HashMap<String,Object>>> {
    String mobile;
    public LoginRequest(ResultCallback<Result<HashMap<String,Object>>> listener) {
        super(ApiUrls.getInstance().getLoginUrl(),listener);
    }

    public void login(String mobile,String code,double lng,double lat){
        // Kept so getMobile can report which number this request used.
        this.mobile=mobile;
        TreeMap<String,String> params=new TreeMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        params.put("device", Build.MODEL);
        //lng 与 lat
        params.put("longitude", String.valueOf(lng));
        // String.valueOf on a double gives text such as "39.9".
        params.put("latitude", String.valueOf(lat));
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Result<HashMap<String,Object>> categories=new Gson().fromJson(response,new LoginResultType(this).getType());
        listener.onBusinessSuccess(this,categories);
    }

    public String getMobile() {
        return mobile;
    }
}
