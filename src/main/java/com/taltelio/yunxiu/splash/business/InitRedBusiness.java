/*
 * Requests data from the URL given by ApiUrls.getRedInitUrl and passes the reply to the listener,
 * parsed as a Result<HashMap<String,Object>>. No request parameters are set.
 */
package com.taltelio.yunxiu.splash.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.HashMap;

public class InitRedBusiness extends BaseBusiness<Result<HashMap<String,Object>>> {

    public InitRedBusiness(BusinessListener<Result<HashMap<String,Object>>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getRedInitUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String serverStringData) {
        Gson gson=new Gson();
        // With Object as the value type, Gson picks each value's Java type from the JSON: numbers
        // become Double, objects become maps and arrays become lists.
        Type type=new TypeToken<Result<HashMap<String,Object>>>(){}.getType();
        Result<HashMap<String,Object>> result=gson.fromJson(serverStringData, type);
        businessListener.onBusinessSuccess(this,result);
    }

    /**
     * Only delegates to BaseBusiness.call, so sending the request works exactly as in the base
     * class.
     */
    @Override
    public void call() {
        super.call();
    }

}
