/*
 * Requests the default violation city with a GET that carries no extra parameters. It parses the
 * JSON reply into a Result wrapping one ViolationCity and passes it to the callback's success
 * method.
 */
package com.taltelio.yunxiu.violation.api;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

public class ViolationDefaultCityTask extends BaseRequest<Result<ViolationCity>> {
    public ViolationDefaultCityTask(ResultCallback<Result<ViolationCity>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationDefaultCityUrl(), listener);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        // A malformed body makes Gson throw before the callback runs, so onBusinessSuccess only
        // ever sees a parsed Result.
        Result<ViolationCity> result = gson.fromJson(response, new ViolationDefaultCityTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }
}
