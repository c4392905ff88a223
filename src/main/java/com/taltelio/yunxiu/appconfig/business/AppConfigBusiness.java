/*
 * Sends a GET to the dynamic-config URL. Once BaseBusiness has confirmed the response is a
 * success, this parses it again as a result whose data is a string-to-string map.
 */
package com.taltelio.yunxiu.appconfig.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 从网络获取动态的客户端配置
 */
public class AppConfigBusiness extends BaseBusiness<Result<Map<String,String>>> {
    /**
     * 构造方法
     *
     * @param businessListener 响应监听器
     */
    public AppConfigBusiness(BusinessListener<Result<Map<String,String>>> businessListener) {
        super(Request.Method.GET, ApiUrls.getDynamicConfigUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson=new Gson();
        // The anonymous TypeToken keeps the generic Map type, so Gson builds a Map<String,String>
        // and not a raw map.
        Type type=new TypeToken<Result<Map<String,String>>>(){}.getType();
        Result<Map<String,String>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
