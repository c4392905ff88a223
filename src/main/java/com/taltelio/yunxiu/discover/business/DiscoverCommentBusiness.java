/*
 * Submits a user comment on a discovery entry. A caller builds it with a listener, fills in the
 * entry ID and text with setArgs, then calls call(). The response is parsed with Gson into
 * Result<Boolean> and handed to the listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.discover.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 发现 评论 提交
 */
public class DiscoverCommentBusiness extends BaseBusiness<Result<Boolean>> {

    public DiscoverCommentBusiness(BusinessListener<Result<Boolean>> businessListener) {
        super(Request.Method.POST, ApiUrls.getInstance().getAddCommentUrl(), businessListener);
    }


    /**
     * Sends the ID under the key "discoveryId"; the TreeMap keeps keys sorted, giving content then
     * discoveryId.
     */
    public void setArgs(String discoverId, String content) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("discoveryId", discoverId);
        params.put("content", content);
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // Uses an anonymous TypeToken subclass so Gson sees the full generic type Result<Boolean>,
        // which erasure would hide from a plain class literal.
        Type resultType = new TypeToken<Result<Boolean>>() {
        }.getType();
        Result<Boolean> result = gson.fromJson(response, resultType);
        businessListener.onBusinessSuccess(this, result);
    }

    @Override
    public void call() {
        super.call();
    }
}
