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
 * 获取我的卡包数据
 */
public class MyCardListBusiness extends BaseBusiness<Result<MyCardListResult>> {


    public MyCardListBusiness(BusinessListener<Result<MyCardListResult>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getOutletListUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument, so Gson fills Result with a
        // MyCardListResult payload and not with plain maps.
        Type type = new TypeToken<Result<MyCardListResult>>() {
        }.getType();
        Result<MyCardListResult> result = gson.fromJson(response, type);

        // The parsed result is passed on as is; this method makes no check of its contents before
        // reporting success.
        businessListener.onBusinessSuccess(MyCardListBusiness.this, result);
    }
}
