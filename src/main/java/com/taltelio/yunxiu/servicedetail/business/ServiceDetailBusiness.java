package com.taltelio.yunxiu.servicedetail.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Order;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * Description:工单详情Business
 */
public class ServiceDetailBusiness extends BaseBusiness<Result<Order>> {

    /**
     * Detail request for one work order, posted to SERVICE_DETAIL. The parsed reply goes to the
     * listener as Result<Order>.
     */
    public ServiceDetailBusiness(BusinessListener<Result<Order>> businessListener) {
        super(ApiUrls.getInstance().getOrderDetailUrl(), businessListener);
    }

    public void setArgs(String serviceId) {
        TreeMap<String, String> params = new TreeMap<>();
        // The work order id is posted under the key "id".
        params.put("id", serviceId);
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String str) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic type, so Gson builds an Order inside
        // Result rather than a map.
        Type type = new TypeToken<Result<Order>>() {
        }.getType();
        Result<Order> result = gson.fromJson(str, type);
        // Every reply that parses is reported as success. The content of Result is not checked
        // here.
        businessListener.onBusinessSuccess(this, result);
    }
}
