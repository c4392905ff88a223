/*
 * Submits edits for a car's violation record and parses the reply into Result<Integer>. It builds
 * one parameter map from the car id, an optional violationId and any extra key/value pairs. Unlike
 * the other tasks, it passes no HTTP method to the base constructor, so the method is left to
 * BaseRequest.
 */
package com.taltelio.yunxiu.violation.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ViolationEditTask extends BaseRequest<Result<Integer>> {
    public ViolationEditTask(ResultCallback<Result<Integer>> listener) {
        super(ApiUrls.getInstance().getViolationEditUrl(), listener);
    }



    public void submit(String carId, String cityId, Map<String,String> data){
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("id",carId);
        // The cityId argument is sent under the key violationId; a null or empty value leaves that
        // key out entirely.
        if (!TextUtils.isEmpty(cityId)){
            params.put("violationId",cityId);
        }

        if (data != null && data.size() > 0){
            Set<String> keys = data.keySet();
            // Extra entries go in after id and violationId, so a data key named id or violationId
            // replaces those values. TreeMap keeps the keys sorted, e.g. {b, a} ends up ordered a
            // then b.
            for (String k : keys){
                params.put(k,data.get(k));
            }
        }

        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<Integer> result = gson.fromJson(response, new ViolationEditTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }
}
