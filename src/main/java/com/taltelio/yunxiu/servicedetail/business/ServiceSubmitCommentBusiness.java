/*
 * Submits an evaluation of a work order. setArgs builds the POST parameters from the order id, the
 * three grades, an optional image and the feedback text, and the reply is parsed by Gson into
 * Result<String> and handed to the listener's success callback.
 */
package com.taltelio.yunxiu.servicedetail.business;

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
 * Description:提交评论
 */
public class ServiceSubmitCommentBusiness extends BaseBusiness<Result<String>> {

    public ServiceSubmitCommentBusiness(BusinessListener<Result<String>> businessListener) {
        super(ApiUrls.getInstance().getEvaluateUrl(), businessListener);
    }

    /**
     * @param orderId  工单号
     * @param techGrade 技术等级
     * @param serGrade 服务等级
     * @param envGrade 环境等级
     * @param descImg   评论的图片，可有可无
     * @param feedback 意见反馈
     */
    public void setArgs(String orderId, int techGrade, int serGrade, int envGrade, @Nullable String descImg, String feedback) {
        // TreeMap keeps its keys sorted, so the parameters iterate as descImg, envGrade, feedback,
        // orderId, serGrade, techGrade whatever the insertion order.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("orderId", orderId);
        // Grades are sent as decimal text, so a techGrade of 4 becomes "4"; no range is checked
        // here.
        map.put("serGrade", String.valueOf(serGrade));
        map.put("envGrade", String.valueOf(envGrade));
        map.put("techGrade", String.valueOf(techGrade));
        // TextUtils.isEmpty is true for both null and "", so the descImg key is left out entirely
        // when there is no image.
        if (!TextUtils.isEmpty(descImg)) {
            map.put("descImg", descImg);
        }
        map.put("feedback", feedback);
        setPostParams(map);
        // The full parameter map is written to the debug log once it has been set.
        Logger.debug(this,map);
    }

    @Override
    protected void onResponseAfterFilter(String str) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<String>>() {
        }.getType();
        Result<String> result = gson.fromJson(str, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
