/*
 * Requests pages of orders from the order list URL. fetchPage sets the offset and pageSize
 * parameters. parseResponse parses the reply as Result<List<Order>> through OrderListTypeToken and
 * passes it to the listener as a success.
 */
package com.taltelio.yunxiu.order.api;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;
import java.util.TreeMap;

public class OrderListRequest extends BaseRequest<Result<List<Order>>> {
    public OrderListRequest(ResultCallback<Result<List<Order>>> listener) {
        super(ApiUrls.getInstance().getOrderListUrl(), listener);
    }

    public void fetchPage(int offset) {
        TreeMap<String, String> params = new TreeMap<>();
        // The offset is the number of orders already listed; the page size is fixed at 10.
        params.put("offset", String.valueOf(offset));
        params.put("pageSize", String.valueOf(10));
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Result<List<Order>> result = new Gson().fromJson(response, new OrderListTypeToken(this).getType());
        this.listener.onBusinessSuccess(this, result);
    }
}
