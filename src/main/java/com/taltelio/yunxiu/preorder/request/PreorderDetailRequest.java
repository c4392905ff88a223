/*
 * Requests one preorder's details by id and parses the response into Result<PreOrder>, using a
 * TypeToken subclass so Gson keeps the PreOrder element type.
 */
package com.taltelio.yunxiu.preorder.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.PreOrder;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class PreorderDetailRequest extends BaseRequest<Result<PreOrder>> {
    public PreorderDetailRequest(ResultCallback<Result<PreOrder>> listener) {
        super(ApiUrls.getInstance().getAppointDetailUrl(), listener);
    }

    /**
     * Only stores the parameters; the request still has to be sent afterwards, as
     * PreorderDeleteClickListener does with send() for deletes.
     */
    public void fetchPreorderDetail(String preorderId) {
        TreeMap<String,String> params = new TreeMap<>();
        params.put("id",preorderId);
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<PreOrder> result = gson.fromJson(response, new PreorderDetailTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
