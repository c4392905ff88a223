/*
 * Fetches a page of comments for one discovery entry with a GET request. After setArgs supplies
 * the offset and entry ID, call() sends the request, and the response is parsed with Gson into
 * Result<List<Comment>> for the listener.
 */
package com.taltelio.yunxiu.discover.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 发现评论列表
 */
public class DiscoverCommentListBusiness extends BaseBusiness<Result<List<Comment>>> {

    public DiscoverCommentListBusiness(BusinessListener<Result<List<Comment>>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getDiscoveryReviewListUrl(), businessListener);
    }


    /**
     * Always asks for 10 comments per page; only the offset and the entry ID vary between calls.
     */
    public void setArgs(int offset, String discoverId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("pageSize", String.valueOf(10));
        params.put("discoveryId", discoverId);
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The TypeToken captures the nested generic type, so Gson builds Comment objects in the
        // list instead of generic maps.
        Type resultType = new TypeToken<Result<List<Comment>>>() {
        }.getType();
        Result<List<Comment>> result = gson.fromJson(response, resultType);
        businessListener.onBusinessSuccess(this, result);
    }

    @Override
    public void call() {
        super.call();
    }
}
