/*
 * Posts one appointment id to the appointment-delete URL. It then passes the response, parsed by
 * Gson into Result<String>, to the listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.preorder.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 删除预约，只需POST预约id
 */
public class PreOrderDeleteBusiness extends BaseBusiness<Result<String>> {
    public PreOrderDeleteBusiness(BusinessListener<Result<String>> listener) {
        super(ApiUrls.getInstance().getAppointDeleteUrl(), listener);
    }

    public void setArgs(String id) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        setPostParams(map);
    }

    @Override
    protected void onResponseAfterFilter(String responseInfo) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the type argument of Result, which a plain
        // Result.class would lose.
        Type type = new TypeToken<Result<String>>() {
        }.getType();
        Result<String> result = gson.fromJson(responseInfo, type);
        // onBusinessSuccess is called whatever the parsed Result holds, so checking its contents
        // falls to the listener.
        businessListener.onBusinessSuccess(this, result);
    }
}
