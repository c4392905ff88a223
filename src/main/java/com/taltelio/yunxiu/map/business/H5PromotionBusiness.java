/*
 * Fetches the H5 promotion list from the URL that ApiUrls supplies, and passes it to the listener
 * given at construction. The filtered JSON response is parsed with Gson into a Result that wraps
 * an ArrayList of H5Promotion.
 */
package com.taltelio.yunxiu.map.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.H5Promotion;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class H5PromotionBusiness extends BaseBusiness<Result<ArrayList<H5Promotion>>> {
    public H5PromotionBusiness(BusinessListener<Result<ArrayList<H5Promotion>>> listener) {
        super(ApiUrls.getInstance().getH5PromotionListUrl(), listener);
    }

    @Override
    protected void onResponseAfterFilter(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds H5Promotion
        // elements inside the Result rather than untyped maps.
        Type type = new TypeToken<Result<ArrayList<H5Promotion>>>() {
        }.getType();
        Result<ArrayList<H5Promotion>> result = gson.fromJson(json, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
