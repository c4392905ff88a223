/*
 * Requests the unread message count from its endpoint and parses the reply into a Result<Integer>
 * for the listener. No setArgs exists here, so no POST parameters are set by this class.
 */
package com.taltelio.yunxiu.map.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;

public class MessageUnReadCountBusiness extends BaseBusiness<Result<Integer>> {
    public MessageUnReadCountBusiness(BusinessListener<Result<Integer>> businessListener) {
        super(ApiUrls.getInstance().getMessageUnreadCountUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String jsonString) {
        Gson gson = new Gson();
        // The TypeToken keeps Result<Integer> so Gson gives the data field an Integer type.
        Type type = new TypeToken<Result<Integer>>() {
        }.getType();
        Result<Integer> result = gson.fromJson(jsonString, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
