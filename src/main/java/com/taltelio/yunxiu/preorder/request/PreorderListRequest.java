/*
 * Requests one page of preorder entries and parses them as a list of ServiceNotification inside
 * Result, the type PreorderItemView binds to each row.
 */
package com.taltelio.yunxiu.preorder.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ServiceNotification;

import java.util.List;
import java.util.TreeMap;

public class PreorderListRequest extends BaseRequest<Result<List<ServiceNotification>>> {
    public PreorderListRequest(ResultCallback<Result<List<ServiceNotification>>> listener) {
        super(ApiUrls.getInstance().getAppointListUrl(), listener);
    }

    public void fetchPage(int offset) {
        TreeMap<String,String> params = new TreeMap<>();
        // Page size is fixed at 10: fetchPage(20) sends pageSize "10" and offset "20", both as
        // strings because the map holds strings.
        params.put("pageSize", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        // Whatever Gson parses is reported through onBusinessSuccess.
        Result<List<ServiceNotification>> result = gson.fromJson(response, new PreorderListTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
