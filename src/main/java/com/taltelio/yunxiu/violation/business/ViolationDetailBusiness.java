/*
 * Loads one violation record by id, either the stored last result through call() or a new query
 * through refresh(). The reply is parsed into a Result of Violation for the listener.
 */
package com.taltelio.yunxiu.violation.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 得到查询结果
 */
public class ViolationDetailBusiness extends BaseBusiness<Result<Violation>> {
    public ViolationDetailBusiness(BusinessListener<Result<Violation>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationLastUrl(), businessListener);
    }

    public void setArgs(String violationId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", violationId);
        setPostParams(params);
    }

    @Override
    public void call() {
        // The URL is reset on each call because refresh() swaps it to the new-query URL on the
        // same object; without this reset, a call after a refresh would run a new query again.
        setUrl(ApiUrls.getInstance().getViolationLastUrl());
        super.call();
    }

    public void refresh() {
        setUrl(ApiUrls.getInstance().getViolationNewUrl());
        super.call();
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<Violation>>() {
        }.getType();
        Result<Violation> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
