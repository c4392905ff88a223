/*
 * Loads one order. setArgs posts the given service id under the key "id", and
 * onResponseAfterFilter parses the reply with Gson into a Result holding an Order and hands it to
 * the listener as a success.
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
import java.util.TreeMap;

/**
 * 工单详细
 */
public class OrderDetailBusiness extends BaseBusiness<Result<Order>> {
    public OrderDetailBusiness(BusinessListener<Result<Order>> businessListener) {
        super(ApiUrls.getInstance().getOrderDetailUrl(), businessListener);
    }

    /**
     * A null serviceId is stored as it is, because a TreeMap accepts null values.
     */
    public void setArgs(String serviceId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", serviceId);
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<Order>>() {
        }.getType();
        Result<Order> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
