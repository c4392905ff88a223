/*
 * Builds a GET request for the outlet card list and parses the JSON reply into a Result of
 * MyCardListResult. The parsed result goes to the listener given at construction.
 */
package com.taltelio.yunxiu.card.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.MyCardListResult;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;

public class MyCardListRequest extends BaseRequest<Result<MyCardListResult>> {

    public MyCardListRequest(ResultCallback<Result<MyCardListResult>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getOutletListUrl(), listener);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson=new Gson();
        TypeToken<Result<MyCardListResult>> token = new MyCardListTypeToken(this);
        Result<MyCardListResult> result= gson.fromJson(response,token.getType());
        listener.onBusinessSuccess(this, result);
    }
}
