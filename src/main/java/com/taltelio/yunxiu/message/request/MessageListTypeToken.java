/*
 * TypeToken subclass that captures Result<List<Message>>, so Gson can deserialize the generic
 * message-list response.
 */
package com.taltelio.yunxiu.message.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Message;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

class MessageListTypeToken extends TypeToken<Result<List<Message>>>{
    final MessageListRequest request;

    MessageListTypeToken(MessageListRequest request){
        super();
        this.request = request;
    }
}
