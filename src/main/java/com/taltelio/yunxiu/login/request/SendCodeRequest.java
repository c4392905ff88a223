/*
 * Request that asks for a login code. sendCode puts the phone number into a one-entry parameter
 * map through setParams. parseResponse decodes the reply with Gson into a Result holding a string
 * and passes it to the listener's success method.
 */
package com.taltelio.yunxiu.login.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class SendCodeRequest extends BaseRequest<Result<String>> {
    public SendCodeRequest(ResultCallback<Result<String>> listener) {
        super(ApiUrls.getInstance().getLoginCodeUrl(),listener);
    }

    public void sendCode(String mobile){
        TreeMap<String,String> params=new TreeMap<>();
        params.put("mobile",mobile);
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Result<String> categories=new Gson().fromJson(response,new SendCodeResultType(this).getType());
        listener.onBusinessSuccess(this,categories);
    }
}
