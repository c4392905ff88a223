/*
 * Books an appointment at a shop. setArgs fills in the post parameters, and the reply is parsed
 * into a Result carrying an Integer, which is passed to the listener. The constructor sets a
 * longer, non-retrying timeout policy.
 */
package com.taltelio.yunxiu.shop.business;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 门店预约
 */
public class PreOrderBusiness extends BaseBusiness<Result<Integer>> {
    public PreOrderBusiness(BusinessListener<Result<Integer>> businessListener) {
        super(ApiUrls.getInstance().getCreateAppointUrl(), businessListener);
        // The timeout is 20000 ms, with 0 retries and a backoff multiplier of 1. On a timeout the
        // booking request is not sent a second time, so one call sends at most one request.
        setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1));
    }

    public void setArgs(String shopId, long appointTime, String serviceId) {
        TreeMap<String, String> postParams = new TreeMap<>();
        // The value passed as shopId is sent under the key userGlobalId.
        postParams.put("userGlobalId", shopId);
        // appointTime is sent as a decimal string, so 1500 becomes "1500". No conversion of units
        // is done here.
        postParams.put("appointDate", String.valueOf(appointTime));
        postParams.put("serviceId", serviceId);
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<Integer>>() {
        }.getType();
        Result<Integer> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
