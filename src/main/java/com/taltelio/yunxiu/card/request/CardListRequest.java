/*
 * Builds a paged request for the coupon list and parses the JSON reply into a Result of Card
 * lists. Call requestPage before sending to set the paging parameters. parseResponse hands the
 * parsed result to the listener given at construction.
 */
package com.taltelio.yunxiu.card.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Card;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;

import java.util.List;
import java.util.TreeMap;

public class CardListRequest extends BaseRequest<Result<List<Card>>> {

    public CardListRequest(ResultCallback<Result<List<Card>>> listener) {
        super(ApiUrls.getInstance().getCouponListUrl(), listener);
    }

    /**
     * Asks for 10 records from offset onward, so offset 0 gets the first page and offset 10 the
     * second.
     */
    public void requestPage(int offset) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        // The TypeToken subclass keeps the nested generic type, so list elements are read as Card
        // objects. Malformed JSON makes fromJson throw before the listener is called.
        Gson gson=new Gson();
        TypeToken<Result<List<Card>>> token = new CardListTypeToken(this);
        Result<List<Card>> result= gson.fromJson(response,token.getType());
        listener.onBusinessSuccess(this, result);
    }
}
