/*
 * Submits an order evaluation. setArgs posts the order id, three grades, the feedback text and,
 * only when present, an image value, then logs the parameters. onResponseAfterFilter parses the
 * reply with Gson into a Result of String and reports it to the listener as a success.
 */
package com.taltelio.yunxiu.order.business;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 提交工单评价
 */
public class OrderSubmitCommentBusiness extends BaseBusiness<Result<String>>{
    public OrderSubmitCommentBusiness(BusinessListener<Result<String>> businessListener) {
        super(ApiUrls.getInstance().getEvaluateUrl(), businessListener);
    }

    public void setArgs(String orderId, int techGrade, int serGrade, int envGrade, @Nullable String descImg, String feedback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        // Grades are sent as decimal text, so a serGrade of 5 becomes "5"; no range is checked
        // here.
        params.put("serGrade", String.valueOf(serGrade));
        params.put("envGrade", String.valueOf(envGrade));
        params.put("techGrade", String.valueOf(techGrade));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the descImg key out
        // entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(descImg))
            params.put("descImg", descImg);//有则传
        params.put("feedback", feedback);
        setPostParams(params);
        Logger.debug(this, params);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<String>>() {
        }.getType();
        Result<String> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
