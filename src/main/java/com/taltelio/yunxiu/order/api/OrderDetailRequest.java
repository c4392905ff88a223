/*
 * Fetches one order from the order detail URL. fetchOrder puts the id under the key "id" and hands
 * the map to BaseRequest. parseResponse parses the reply with Gson into a Result<Order> through
 * OrderDetailTypeToken and reports it to the listener as a success.
 */
package com.taltelio.yunxiu.order.api;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class OrderDetailRequest extends BaseRequest<Result<Order>> {
    public OrderDetailRequest(ResultCallback<Result<Order>> listener) {
        super(ApiUrls.getInstance().getOrderDetailUrl(), listener);
    }

    public void fetchOrder(String orderId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", orderId);
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Result<Order> result = new Gson().fromJson(response, new OrderDetailTypeToken(this).getType());
        this.listener.onBusinessSuccess(this, result);
    }
}
