/*
 * GET request to the URL from getUserInitUrl; Gson decodes the JSON reply into a Result wrapping a
 * string-keyed map for the callback.
 */
package com.taltelio.yunxiu.splash.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.Map;

public class MapRequest extends BaseRequest<Result<Map<String, Object>>>
{
    public MapRequest(ResultCallback<Result<Map<String, Object>>> callback)
    {
        super(Request.Method.GET, ApiUrls.getInstance().getUserInitUrl(), callback);
    }


    @Override
    protected void parseResponse(String response)
    {
        Gson gson = new Gson();
        // Gson picks its own class for the Map interface, and Object values decode as String,
        // Double, Boolean, List or Map.
        Result<Map<String, Object>> result = gson.fromJson(response, new MapTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }

}
