/*
 * Builds the evaluation request for an order. submitComment fills a sorted parameter map with the
 * order id, three grades, an optional image string and the feedback text, then hands it to
 * BaseRequest through setParams. parseResponse parses the reply into a Result<String> and reports
 * it to the listener.
 */
package com.taltelio.yunxiu.order.api;

import com.renrevan.plib.core.Logger;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class CommentSubmitRequest extends BaseRequest<Result<String>> {
    public CommentSubmitRequest(ResultCallback<Result<String>> listener) {
        super(ApiUrls.getInstance().getEvaluateUrl(), listener);
    }

    /**
     * The techGrade, serGrade and environGrade arguments are sent under the techGrade, serGrade
     * and envGrade keys.
     */
    public void submitComment(String orderId, int techGrade, int serGrade, int environGrade, @Nullable String images, String comment) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("serGrade", String.valueOf(serGrade));
        params.put("envGrade", String.valueOf(environGrade));
        params.put("techGrade", String.valueOf(techGrade));
        // The descImg key is left out when images is null or empty, so a comment without photos
        // sends no such key.
        if (!TextUtils.isEmpty(images)) {
            params.put("descImg", images);
        }
        params.put("feedback", comment);
        setParams(params);
        Logger.debug(this, params);
    }

    @Override
    protected void parseResponse(String response) {
        Result<String> result = new Gson().fromJson(response, new CommentSubmitTypeToken(this).getType());
        // Every parsed reply is reported through onBusinessSuccess, so checking the Result's
        // contents is left to the listener.
        this.listener.onBusinessSuccess(this, result);
    }
}
