/*
 * Requests one page of service notifications from the notification list URL and parses the JSON
 * reply into a Result holding a list. setArgs must be called before each call to set the paging
 * parameters, and the parsed result is handed to the listener given to the constructor.
 */
package com.taltelio.yunxiu.message.business;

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

public class ServiceNotificationBusiness extends BaseBusiness<Result<List<ServiceNotification>>> {


    public ServiceNotificationBusiness(BusinessListener<Result<List<ServiceNotification>>> businessListener) {
        super(ApiUrls.getInstance().getServiceNotificationListUrl(), businessListener);
    }

    public void setArgs(int offset) {
        // Keys go into a TreeMap, so they are kept in sorted order; pageSize is fixed at 10, the
        // count ServiceNotificationFragment checks to decide whether more pages exist.
        TreeMap<String, String> postParams = new TreeMap<String, String>();
        postParams.put("pageSize", String.valueOf(10));
        postParams.put("offset", String.valueOf(offset));
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type so Gson can build the nested
        // Result and List.
        Type type = new TypeToken<Result<List<ServiceNotification>>>() {
        }.getType();
        Result<List<ServiceNotification>> bannerList = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, bannerList);
    }
}
