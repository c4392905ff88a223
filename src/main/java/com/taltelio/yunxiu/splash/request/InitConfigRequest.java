/*
 * Start-up init GET request that can carry location and device model as parameters; Gson decodes
 * the JSON reply into a Result of InitConfig for the callback.
 */
package com.taltelio.yunxiu.splash.request;

import android.os.Build;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.InitConfig;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

/**
 * 启动页初始化请求
 */
public class InitConfigRequest extends BaseRequest<Result<InitConfig>>
{
    public InitConfigRequest(ResultCallback<Result<InitConfig>> callback)
    {
        super(Request.Method.GET, ApiUrls.getInstance().getStartInitUrl(), callback);
        // Turns the loading indicator off for this request.
        setShowLoading(false);
    }

    /**
     * Builds three string parameters with String.valueOf, so longitude 121.5 becomes "121.5"; the
     * TreeMap orders keys as device, latitude, longitude.
     */
    public void setLocation(double longitude, double latitude)
    {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        map.put("device", Build.MODEL);
        setParams(map);
    }

    @Override
    protected void parseResponse(String response)
    {
        Gson gson = new Gson();
        // The token keeps InitConfig as the generic argument, so Gson fills a typed result.
        Result<InitConfig> result = gson.fromJson(response, new InitConfigTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }

}
