/*
 * Queries an order's status from the order status URL by id and passes the parsed Result of
 * OrderStatus to the listener. setArgs must run first so the request carries the id.
 */
package com.taltelio.yunxiu.message.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.OrderStatus;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class ServiceNotificationStatusBusiness extends BaseBusiness<Result<OrderStatus>> {
    public ServiceNotificationStatusBusiness(BusinessListener<Result<OrderStatus>> businessListener) {
        super(ApiUrls.getInstance().getOrderStatusUrl(), businessListener);
    }

    public void setArgs(String id) {
        TreeMap<String, String> postParams = new TreeMap<String, String>();
        // The id is sent as given, as the only post parameter.
        postParams.put("id", id);
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<OrderStatus>>() {
        }.getType();
        Result<OrderStatus> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
