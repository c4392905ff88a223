/*
 * POSTs a new comment on a discover entry and hands the parsed boolean result to the callback
 * given at construction. Callers set the parameters with addComment, then call send; parseResponse
 * decodes the body when it arrives.
 */
package com.taltelio.yunxiu.discover.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class AddCommentRequest extends BaseRequest<Result<Boolean>> {
    public AddCommentRequest(ResultCallback<Result<Boolean>> listener) {
        super(Request.Method.POST, ApiUrls.getInstance().getAddCommentUrl(), listener);
    }


    public void addComment(String discoverId,String content){
        // A fresh map is built on each call, keyed discoveryId and content.
        TreeMap<String,String> params=new TreeMap<>();
        params.put("discoveryId",discoverId);
        params.put("content",content);
        setParams(params);
    }

    @Override
    protected void parseResponse(String body) {
        Gson gson=new Gson();
        // The type token keeps the full Result<Boolean> type for Gson, which a plain class literal
        // would lose to erasure.
        Result<Boolean> result=gson.fromJson(body,new AddCommentTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    @Override
    public void send(){
        super.send();
    }
}
