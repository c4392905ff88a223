/*
 * Volley string request that adds the common parameters (version name, OS release, token when
 * logged in, city id) and signs them through Security.signParams. For GET and DELETE it appends
 * them to the URL. Each request gets a 20 s timeout with two retries unless a caller replaces the
 * policy. getUrl builds the full URL once and caches it, so parameter changes made later do not
 * reach the URL. The same two fixed headers are sent on every call.
 */
package com.taltelio.yunxiu.business;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.renrevan.plib.util.AppUtils;
import com.renrevan.security.Security;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.login.LoginManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求实现类，处理参数签名以及公共参数
 */
public class ApiRequest extends StringRequest {


    /**
     * A sorted map, so the keys keep alphabetical order both when signed and when joined into the
     * query string.
     */
    TreeMap<String, String> params;

    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));//超时20s，重试2次
    }

    public ApiRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() {
        // Parameters given through setParams are extended in place; a fresh map is made only when
        // none were set.
        if (params == null) {
            params = new TreeMap<String, String>();
        }
        params.put("v", AppUtils.getVersionName());//当前版本号
        params.put("sv", Build.VERSION.RELEASE);//当前系统
        // The token is added only for a logged-in user, so anonymous requests are signed without
        // it.
        if (LoginManager.getInstance().isLoggedIn()) {
            params.put("token", LoginManager.getInstance().getToken());
        }
        // 0 is passed as the default city id when none is stored.
        params.put("cityId", String.valueOf(UserSettings.getInstance().getLastCityId(0)));
        //签名
        params = Security.signParams(params, SApplication.getInstance());
        // Signing runs after every common field is added, so those fields are included; the map
        // returned by signParams replaces the field and is the one handed to Volley.
        return params;
    }

    String cachedUrl;

    @Override
    public String getUrl() {
        // getFullUrl fills cachedUrl on first use, so Volley and the request log see the same
        // string.
        getFullUrl();
        return cachedUrl;
    }

    /**
     * GET和DELETE请求把参数拼到url上
     */
    public String getFullUrl() {
        // The URL is built only on the first call, and getParams runs at that point, so parameters
        // set after this are not in the URL.
        if (cachedUrl == null) {
            if (getMethod() == Method.GET || getMethod() == Method.DELETE) {
                Map<String, String> params = getParams();
                // super.getUrl() is the bare URL from construction. A base ".../list" with only
                // cityId=5 and v=2.0 becomes ".../list?cityId=5&v=2.0" once the trailing "&" is
                // dropped.
                StringBuilder sb = new StringBuilder(super.getUrl());
                if (params != null && params.size() > 0) {
                    sb.append("?");
                    for (String key : params.keySet()) {
                        sb.append(key).append("=").append(params.get(key)).append("&");

                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                cachedUrl = sb.toString();
            } else {
                // Other methods keep the bare URL, and Volley sends getParams in the body instead.
                cachedUrl = super.getUrl();
            }
        }
        return cachedUrl;
    }

    /**
     * Must be called before the URL is first built, or these params are not in a GET or DELETE
     * URL.
     */
    public void setParams(TreeMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so these two entries are the only headers this request
        // supplies.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "2.2.0");
        headers.put("Charset", "utf-8");
        return headers;
    }
}
