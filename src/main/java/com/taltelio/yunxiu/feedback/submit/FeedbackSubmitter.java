/*
 * Sends user feedback to the feedback URL and hands the parsed reply to the callback. submit
 * builds the request parameters and passes them to the inherited setParams. parseResponse turns
 * the response text into a Result<Boolean> and reports it with onBusinessSuccess.
 */
package com.taltelio.yunxiu.feedback.submit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

/**
 * 提交反馈的类
 */
public class FeedbackSubmitter extends BaseRequest<Result<Boolean>> {
    public FeedbackSubmitter(ResultCallback<Result<Boolean>> listener) {
        super(ApiUrls.getInstance().getFeedbackUrl(), listener);
    }

    /**
     * 提交反馈的方法
     * @param content 反馈内容
     * @param contact 反馈的联系方式
     */
    public void submit(String content, String contact) {
        // A TreeMap keeps the parameter keys in sorted order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("content", content);
        // When contact is null or empty, the mobile key is left out and only content is sent.
        if (!TextUtils.isEmpty(contact)) {
            params.put("mobile", contact);
        }
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        // The FeedbackResultType subclass keeps the Boolean type argument, which a plain
        // Result.class would lose. A malformed response makes fromJson throw before the callback
        // runs.
        Result<Boolean> result = gson.fromJson(response, new FeedbackResultType().getType());
        listener.onBusinessSuccess(this, result);
    }
}
