/*
 * A GET request to the dynamic config URL that parses a successful reply into a Result holding a
 * string-to-string map and passes it to the callback. The URL is read at construction, and
 * ConfigCache sets it again before each send.
 */
package com.taltelio.yunxiu.config.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.Map;

public class ConfigRequest extends BaseRequest<Result<Map<String, String>>> {
    public ConfigRequest(ResultCallback<Result<Map<String, String>>> listener) {
        super(Request.Method.GET, ApiUrls.getDynamicConfigUrl(), listener);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        // ConfigTypeToken carries the full generic type, so Gson builds a Map<String, String> for
        // the data instead of untyped objects.
        Result<Map<String, String>> result = gson.fromJson(response, new ConfigTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
