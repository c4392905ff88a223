/*
 * Builds the request for one page of cards at the coupon list URL and parses the JSON reply into a
 * Result holding a List of Card, which is handed to the listener together with this business
 * object.
 */
package com.taltelio.yunxiu.card.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Card;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class CardListBusiness extends BaseBusiness<Result<List<Card>>> {
    public CardListBusiness(BusinessListener<Result<List<Card>>> businessListener) {
        super(ApiUrls.getInstance().getCouponListUrl(), businessListener);

    }

    /**
     * The page size is fixed at 10 and only the offset varies: setArgs(20) posts pageSize "10" and
     * offset "20".
     */
    public void setArgs(int offset) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("pageSize", String.valueOf(10));
        postParams.put("offset", String.valueOf(offset));
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type resultType = new TypeToken<Result<List<Card>>>() {
        }.getType();
        Result<List<Card>> result = gson.fromJson(response, resultType);
        businessListener.onBusinessSuccess(this, result);
    }


}
