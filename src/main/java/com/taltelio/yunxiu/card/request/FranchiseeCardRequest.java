/*
 * Builds a paged GET request for one member's cards of a given type, and parses the JSON reply
 * into a Result of FranchiseeCardResult. Call loadFranchiseeCards before sending: it sets the
 * query parameters and records the type. parseResponse passes the parsed result, along with this
 * request, to the listener.
 */
package com.taltelio.yunxiu.card.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.FranchiseeCardResult;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;

import java.util.TreeMap;

public class FranchiseeCardRequest extends BaseRequest<Result<FranchiseeCardResult>> {

    /**
     * These are the values for the type query parameter of loadFranchiseeCards.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public FranchiseeCardRequest(ResultCallback<Result<FranchiseeCardResult>> listener) {
        super(Request.Method.GET,ApiUrls.getInstance().getOutletDetailUrl(), listener);
    }

    /**
     * This is the type of the last loadFranchiseeCards call, which a callback can read back
     * through getType. It is 0 before any load.
     */
    int type;

    public int getType() {
        return type;
    }
    /**
     * Sets a page of 10 records from offset onward for the given member and type. For example,
     * offset 20 requests the third page. A TreeMap keeps the parameters in key order.
     */
    public void loadFranchiseeCards(String franchiseeId, int type, int offset) {
        this.type = type;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        params.put("memberId", franchiseeId);
        params.put("type", String.valueOf(type));
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson=new Gson();
        TypeToken<Result<FranchiseeCardResult>> token = new FranchiseeCardTypeToken(this);
        Result<FranchiseeCardResult> result= gson.fromJson(response,token.getType());
        listener.onBusinessSuccess(this, result);
    }

}
