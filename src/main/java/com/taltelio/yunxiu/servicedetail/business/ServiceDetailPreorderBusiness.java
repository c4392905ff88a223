/*
 * Requests the details of one appointment. setArgs stores the id as the only POST parameter, and
 * onResponseAfterFilter parses the filtered reply text with Gson into Result<PreOrder> and passes
 * it to the listener's success callback.
 */
package com.taltelio.yunxiu.servicedetail.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.PreOrder;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * Description:预约单详情Business
 */
public class ServiceDetailPreorderBusiness extends BaseBusiness<Result<PreOrder>> {

    public ServiceDetailPreorderBusiness(BusinessListener<Result<PreOrder>> businessListener) {
        super(ApiUrls.getInstance().getAppointDetailUrl(), businessListener);
    }

    /**
     * The parameters sit in a TreeMap, which keeps its keys in sorted order; here the only key is
     * "id".
     */
    public void setArgs(String preOrderId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", preOrderId);
        setPostParams(params);
    }

    @Override
    protected void onResponseAfterFilter(String str) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<PreOrder>>() {
        }.getType();
        Result<PreOrder> result = gson.fromJson(str, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
