/*
 * GETs one page of comments for a discover entry and passes the parsed list result to the
 * constructor's callback. loadComments sets the paging parameters, send issues the call, and
 * parseResponse decodes the body with a type token.
 */
package com.taltelio.yunxiu.discover.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;
import java.util.TreeMap;

public class CommentListRequest extends BaseRequest<Result<List<Comment>>>{
    public CommentListRequest(ResultCallback<Result<List<Comment>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getDiscoveryReviewListUrl(), listener);
    }

    public void loadComments(int offset,String discoverId){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("offset", String.valueOf(offset));
        // Page size is fixed at 10; offset is passed through unchanged, so the caller must advance
        // it itself to fetch later pages.
        params.put("pageSize", String.valueOf(10));
        params.put("discoveryId", discoverId);
        setParams(params);
    }

    @Override
    protected void parseResponse(String body) {
        Gson gson=new Gson();
        // Gson needs the token to rebuild the nested generic Result<List<Comment>>.
        Result<List<Comment>> result=gson.fromJson(body,new CommentListTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    @Override
    public void send(){
        super.send();
    }
}
