/*
 * Fetches the violation list with a GET that carries no parameters. It parses the JSON reply into
 * a Result wrapping a list of Violation through its type token, then hands it to the callback's
 * success method.
 */
package com.taltelio.yunxiu.violation.api;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;

import java.util.List;

public class ViolationListTask extends BaseRequest<Result<List<Violation>>>{
    public ViolationListTask(ResultCallback<Result<List<Violation>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationListUrl(), listener);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        // A body Gson cannot parse throws here, so the callback is not reached for that response.
        Result<List<Violation>> result = gson.fromJson(response, new ViolationListTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

}
