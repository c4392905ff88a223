package com.taltelio.yunxiu.servicehistory.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ServiceRecord;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * Parses a paged service history response into a Result holding a list of ServiceRecord.
 */
public class ServiceHistoryBusiness extends BaseBusiness<Result<List<ServiceRecord>>> {

    public ServiceHistoryBusiness(BusinessListener<Result<List<ServiceRecord>>> businessListener) {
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
        // The anonymous TypeToken subclass keeps the generic List<ServiceRecord> type, so Gson
        // builds ServiceRecord objects instead of untyped maps.
        Type jsonType = new TypeToken<Result<List<ServiceRecord>>>() {
        }.getType();
        Result<List<ServiceRecord>> result = gson.fromJson(response, jsonType);
        businessListener.onBusinessSuccess(this, result);
    }

}
