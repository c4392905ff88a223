/*
 * Fetches a user's franchisee card list with a GET to the outlet list URL, setting no parameters
 * of its own. It passes the parsed Result of MyCardListResult to the listener along with this
 * object.
 */
package com.taltelio.yunxiu.card.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.MyCardListResult;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;

/**
 * 获取用户加盟卡列表
 */
public class FranchiseeCardListBusiness extends BaseBusiness<Result<MyCardListResult>> {

    public FranchiseeCardListBusiness(BusinessListener<Result<MyCardListResult>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getOutletListUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a typed
        // MyCardListResult inside Result rather than untyped maps.
        Type resultType = new TypeToken<Result<MyCardListResult>>() {
        }.getType();
        Result<MyCardListResult> result = gson.fromJson(response, resultType);
        businessListener.onBusinessSuccess(this, result);
    }
}
