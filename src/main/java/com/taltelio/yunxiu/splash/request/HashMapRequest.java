/*
 * GET request to the URL from getRedInitUrl; Gson decodes the JSON reply into a Result wrapping a
 * string-keyed map, which goes to the callback as a business success.
 */
package com.taltelio.yunxiu.splash.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.HashMap;

public class HashMapRequest extends BaseRequest<Result<HashMap<String, Object>>>
{
    public HashMapRequest(ResultCallback<Result<HashMap<String, Object>>> callback)
    {
        super(Request.Method.GET, ApiUrls.getInstance().getRedInitUrl(), callback);
    }

    @Override
    protected void parseResponse(String response)
    {
        Gson gson = new Gson();
        // The type token keeps the generic arguments that erasure would drop, so Gson fills a
        // HashMap instead of guessing the payload type.
        Result<HashMap<String, Object>> result = gson.fromJson(response, new HashMapTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }

    @Override
    public void send()
    {
        super.send();
    }
}
