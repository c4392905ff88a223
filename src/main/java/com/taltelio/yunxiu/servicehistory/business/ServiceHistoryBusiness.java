package com.taltelio.yunxiu.servicehistory.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Order;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * Parses a paged service history response into a Result holding a list of Order.
 */
public class ServiceHistoryBusiness extends BaseBusiness<Result<List<Order>>> {

    public ServiceHistoryBusiness(BusinessListener<Result<List<Order>>> businessListener) {
        super(ApiUrls.getInstance().getOrderListUrl(), businessListener);
    }

    /**
     * Sends offset as given; the page size is always ten.
     */
    public void setArgs(int offset) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("offset", String.valueOf(offset));
        postParams.put("pageSize", String.valueOf(10));
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<Order> type, so Gson
        // builds Order objects instead of untyped maps.
        Type jsonType = new TypeToken<Result<List<Order>>>() {
        }.getType();
        Result<List<Order>> result = gson.fromJson(response, jsonType);
        businessListener.onBusinessSuccess(this, result);
    }

}
