/*
 * Requests the message-center list and parses it. requestPage stores the query parameters, and
 * parseResponse uses Gson to turn the JSON body into a Result<List<Message>> that it passes to the
 * listener.
 */
package com.taltelio.yunxiu.message.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Message;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;
import java.util.TreeMap;

public class MessageListRequest extends BaseRequest<Result<List<Message>>> {
    public MessageListRequest(ResultCallback<Result<List<Message>>> listener) {
        super(ApiUrls.getInstance().getMessageCenterUrl(), listener);
    }

    /**
     * The argument is sent as an item offset, not a page number. MessageFragment passes 0 or the
     * count already loaded, and the page size is always 10.
     */
    public void requestPage(int pageIndex){
        TreeMap<String,String> params=new TreeMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("offset", String.valueOf(pageIndex));
        setParams(params);
    }


    @Override
    protected void parseResponse(String response) {
        Gson gson=new Gson();
        // The type token keeps the generic List<Message> type, which Gson cannot recover from a
        // plain class literal.
        Result<List<Message>> result=gson.fromJson(response, new MessageListTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
