/*
 * Submits edits to a violation car. setArgs merges the record id, an optional violationId and any
 * extra fields into one parameter map, and the server's integer Result is passed to the listener.
 */
package com.taltelio.yunxiu.violation.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 编辑违章车辆
 */
public class ViolationEditBusiness extends BaseBusiness<Result<Integer>> {
    public ViolationEditBusiness(BusinessListener<Result<Integer>> businessListener) {
        // Unlike the other violation requests, no HTTP method is passed here, so the base class
        // decides it.
        super(ApiUrls.getInstance().getViolationEditUrl(), businessListener);
    }

    public void setArgs(String id,String violationId, Map<String, String> violationParma) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        if(!TextUtils.isEmpty(violationId)){
            params.put("violationId", violationId);
        }
        // Extra fields are copied after id and violationId, so a key such as id in the map
        // replaces the value set above.
        if (violationParma != null && violationParma.size() > 0) {

            Set<String> keys = violationParma.keySet();
            for (String key : keys) {
                params.put(key, violationParma.get(key));
            }
        }


        setPostParams(params);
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
