/*
 * Requests one page of comments for a shop and parses the JSON reply into a Result with a list of
 * Comment. loadComments sets the query and parseResponse hands the parsed result to the callback.
 */
package com.taltelio.yunxiu.shop.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;
import java.util.TreeMap;

public class CommentListRequest extends BaseRequest<Result<List<Comment>>>{
    public CommentListRequest(ResultCallback<Result<List<Comment>>> cb) {
        super(ApiUrls.getInstance().getEvaluationsByPageUrl(), cb);
    }
    public void loadComments(String shopId,int itemId,int start,int pageSize){
        TreeMap<String,String> params=new TreeMap<String,String>();
        params.put("pageSize",String.valueOf(pageSize));
        // The raw start index goes out, not a page number: start 20 with pageSize 10 sends
        // offset=20.
        params.put("offset",String.valueOf(start));
        params.put("shopId",shopId);
        // Any negative itemId, such as -1, leaves itemId out of the query.
        if(itemId>-1) {
            params.put("itemId",String.valueOf(itemId));
        }
        setParams(params);
    }
    @Override
    protected void parseResponse(String response) {
        Result<List<Comment>> result=new Gson().fromJson(response,new CommentListTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }
}
