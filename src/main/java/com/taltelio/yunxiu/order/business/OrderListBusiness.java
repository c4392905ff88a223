/*
 * Fetches one page of orders. setArgs posts the offset with a page size fixed at 10, and
 * onResponseAfterFilter parses the reply with Gson into a Result holding a List of Order for the
 * listener's success callback.
 */
package com.taltelio.yunxiu.order.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 工单列表
 */
public class OrderListBusiness extends BaseBusiness<Result<List<Order>>> {
    public OrderListBusiness(BusinessListener<Result<List<Order>>> businessListener) {
        super(ApiUrls.getInstance().getOrderListUrl(), businessListener);
    }

    public void setArgs(int offset) {
        TreeMap<String, String> params = new TreeMap<>();
        // Both values go out as text. The TreeMap sorts keys alphabetically, so offset comes
        // before pageSize whatever order they are put in.
        params.put("offset", String.valueOf(offset));
        params.put("pageSize", String.valueOf(10));
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<List<Order>>>() {
        }.getType();
        Result<List<Order>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
