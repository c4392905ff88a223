/*
 * Loads one violation record as Result<Violation> over GET from either of two endpoints. Both
 * endpoints share the same id parameter and parser. Call setViolationId first to set the id; then
 * send targets the last-record URL and fetchNew targets the new-record URL. Each sets its URL
 * before sending, so an earlier choice never carries over.
 */
package com.taltelio.yunxiu.violation.api;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;

import java.util.TreeMap;

public class ViolationDetailTask extends BaseRequest<Result<Violation>>{
    public ViolationDetailTask(ResultCallback<Result<Violation>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationLastUrl(), listener);
    }

    public void setViolationId(String id){
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("id",id);
        setParams(params);
    }

    @Override
    public void send() {
        // Resetting the URL here undoes a switch made by an earlier fetchNew on the same task.
        super.setUrl(ApiUrls.getInstance().getViolationLastUrl());
        super.send();
    }

    /**
     * Sends the same id to the new-record endpoint; it calls super.send so the overridden send
     * does not reset the URL back.
     */
    public void fetchNew(){
        super.setUrl(ApiUrls.getInstance().getViolationNewUrl());
        super.send();
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<Violation> result = gson.fromJson(response, new ViolationDetailTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

}
