/*
 * Posts a cancellation for one appointment to the appointment-cancel URL and hands the parsed
 * Result<String> to the listener. setArgs supplies the post parameters through setPostParams.
 * onResponseAfterFilter receives the response text, parses it with Gson and reports success.
 */
package com.taltelio.yunxiu.preorder.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 取消预约，POST预约id和取消原因
 */
public class PreOrderCancelBusiness extends BaseBusiness<Result<String>> {
    public PreOrderCancelBusiness(BusinessListener<Result<String>> listener) {
        super(ApiUrls.getInstance().getAppointCancelUrl(), listener);
    }

    public void setArgs(String id, String reason, String sReason) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        map.put("reason", reason);
        // sReason is sent only when it is non-empty, so a null or empty secondary reason leaves
        // the key out. id and reason are always put, even when null.
        if (!TextUtils.isEmpty(sReason)) {
            map.put("sReason", sReason);
        }

        setPostParams(map);
    }

    @Override
    protected void onResponseAfterFilter(String responseInfo) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<String>>() {
        }.getType();
        Result<String> result = gson.fromJson(responseInfo, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
