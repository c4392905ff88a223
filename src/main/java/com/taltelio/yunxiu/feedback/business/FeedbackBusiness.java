/*
 * Submits feedback text, with an optional phone number, to the feedback URL and passes the
 * server's Result<Boolean> reply to the listener. setArgs must run before the request is issued so
 * the parameters are in place. The response body is parsed with Gson and reported through
 * onBusinessSuccess.
 */
package com.taltelio.yunxiu.feedback.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class FeedbackBusiness extends BaseBusiness<Result<Boolean>>{
    public FeedbackBusiness(BusinessListener<Result<Boolean>> listener) {
        super(ApiUrls.getInstance().getFeedbackUrl(), listener);
    }


    public void setArgs(String chat, String phone){
        TreeMap<String, String> par = new TreeMap<String, String>();
        par.put("content",chat);
        // The mobile key is left out entirely when phone is null or empty, rather than being sent
        // with an empty value.
        if(!TextUtils.isEmpty(phone))
            par.put("mobile", phone);
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<Boolean>>(){}.getType();
        Result<Boolean> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
