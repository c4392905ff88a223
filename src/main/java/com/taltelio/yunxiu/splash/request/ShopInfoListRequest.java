/*
 * Request for the shop info list at a fixed path on the default server; the reply decodes into a
 * Result with a String payload.
 */
package com.taltelio.yunxiu.splash.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

/**
 * 获取门店列表
 */
public class ShopInfoListRequest extends BaseRequest<Result<String>>
{
    public ShopInfoListRequest(ResultCallback<Result<String>> callback)
    {
        // Unlike the other requests here, no HTTP method is passed, so this BaseRequest
        // constructor decides it.
        super(ApiUrls.defaultServerUrl + "/shop/shopInfoList", callback);
    }


    @Override
    protected void parseResponse(String response)
    {
        Gson gson = new Gson();
        Result<String> result = gson.fromJson(response, new ShopInfoListTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }

}
