/*
 * Request that sends a coupon code to the coupon-exchange URL and parses the JSON reply into a
 * Result<String> with Gson. Callers set the code with exchange before sending, and the parsed
 * result goes to the listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.change.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

/**
 * 使用兑换券
 */
public class ExchangeRequest extends BaseRequest<Result<String>> {
    public ExchangeRequest(ResultCallback<Result<String>> listener) {
        super(ApiUrls.getInstance().getCouponExchangeUrl(), listener);
    }

    public void exchange(String code) {
        // A TreeMap keeps its keys sorted; here it holds the single couponCode entry.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("couponCode", code);
        setParams(param);
    }

    @Override
    protected void parseResponse(String responseStr) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic Result<String> type, so Gson fills data as a
        // String.
        final Result<String> result = gson.fromJson(responseStr, new ResultTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
