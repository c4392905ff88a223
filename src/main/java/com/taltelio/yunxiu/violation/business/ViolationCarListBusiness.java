/*
 * Fetches the violation car list with a GET request and hands the parsed Result of Violation items
 * to the listener.
 */
package com.taltelio.yunxiu.violation.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;

import java.lang.reflect.Type;
import java.util.List;

public class ViolationCarListBusiness extends BaseBusiness<Result<List<Violation>>> {
    public ViolationCarListBusiness(BusinessListener<Result<List<Violation>>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationListUrl(), businessListener);
    }
    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson=new Gson();
        // A TypeToken keeps the nested generic type, which a plain class literal would lose to
        // erasure, so Gson builds Violation objects instead of maps.
        Type type=new TypeToken<Result<List<Violation>>>(){}.getType();
        Result<List<Violation>> result=gson.fromJson(response,type);
        businessListener.onBusinessSuccess(this,result);
    }
}
