/*
 * Fetches one page of appointment records by posting a page size and offset to the
 * appointment-list URL. It passes the Gson-parsed Result<List<ServiceNotification>> to the
 * listener.
 */
package com.taltelio.yunxiu.preorder.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ServiceNotification;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 预约记录列表
 */
public class PreorderListBusiness extends BaseBusiness<Result<List<ServiceNotification>>> {
    public PreorderListBusiness(BusinessListener<Result<List<ServiceNotification>>> listener) {
        super(ApiUrls.getInstance().getAppointListUrl(), listener);
    }

    public void setArgs(int page) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        // Page size is fixed at 10, and the page argument is sent unchanged as offset. For
        // example, setArgs(2) posts pageSize=10 and offset=2, not offset=20.
        int pageSize = 10;
        map.put("pageSize", String.valueOf(pageSize));
        map.put("offset", String.valueOf(page));
        setPostParams(map);
    }

    @Override
    protected void onResponseAfterFilter(String responseInfo) {
        Gson gson = new Gson();
        // The nested generic type is kept through the TypeToken so that each list element is
        // parsed as a ServiceNotification.
        Type type = new TypeToken<Result<List<ServiceNotification>>>() {
        }.getType();
        Result<List<ServiceNotification>> result = gson.fromJson(responseInfo, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
