/*
 * GET request for keyword suggestions. searchPrompts URL-encodes the keyword as UTF-8 and sets it
 * as the single keywords parameter, and parseResponse decodes the JSON into
 * Result<List<SearchPrompt>> and passes it to the listener.
 */
package com.taltelio.yunxiu.search.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.SearchPrompt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

public class PromptRequest extends BaseRequest<Result<List<SearchPrompt>>> {


    public PromptRequest(ResultCallback<Result<List<SearchPrompt>>> listener) {
        //GET
        super(Request.Method.GET, ApiUrls.getInstance().getSuggestWordUrl(), listener);
    }

    public void searchPrompts(String keyWord){
        TreeMap<String,String> params=new TreeMap<>();
        try {
            // Form encoding turns a space into "+" and non-ASCII characters into percent-escaped
            // UTF-8 bytes, so "a b" is sent as "a+b".
            keyWord= URLEncoder.encode(keyWord,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("keywords",keyWord);
        // Each call replaces the parameters with a fresh map holding only this keyword.
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson=new Gson();
        Result<List<SearchPrompt>> result=gson.fromJson(response,new PromptTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }


}
