/*
 * Fetches one page of messages. setArgs posts the given offset with a page size fixed at 10, and
 * onResponseAfterFilter parses the reply with Gson into a Result holding a List of Message for the
 * listener's success callback.
 */
package com.taltelio.yunxiu.message.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Message;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 消息列表
 */
public class MessageListBusiness extends BaseBusiness<Result<List<Message>>> {
    public MessageListBusiness(BusinessListener<Result<List<Message>>> businessListener) {
        super(ApiUrls.getInstance().getMessageCenterUrl(), businessListener);
    }

    public void setArgs(int offset) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds Message objects instead of generic
        // maps for the list entries.
        Type type = new TypeToken<Result<List<Message>>>() {
        }.getType();
        Result<List<Message>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
