/*
 * GET request for the recommended-shop keyword list. parseResponse turns the raw JSON into
 * Result<List<String>> with Gson and passes it to the listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.search.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

public class KeywordRequest extends BaseRequest<Result<List<String>>> {


    public KeywordRequest( ResultCallback<Result<List<String>>> listener) {
        //GET
        super(Request.Method.GET, ApiUrls.getInstance().getRecommendShopUrl(), listener);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson=new Gson();
        // The TypeToken subclass keeps the generic List<String> type, which a plain Class cannot
        // express, so Gson builds a list of strings.
        Result<List<String>> result=gson.fromJson(response,new KeywordTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }
}
