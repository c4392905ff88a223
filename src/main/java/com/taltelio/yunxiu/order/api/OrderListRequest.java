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

    public void fetchPage(int pageNo) {
        TreeMap<String, String> params = new TreeMap<>();
        // The page number itself is sent as "offset" with a fixed page size of 10. For example,
        // page 3 gives offset=3, pageSize=10.
        params.put("offset", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(10));
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        // The TypeToken keeps List<Order> inside Result, so the list elements come back as Order
        // objects.
        Result<List<Order>> result = (Result) new Gson().fromJson(response, new OrderListTypeToken(this).getType());
        this.listener.onBusinessSuccess(this, result);
    }
}
