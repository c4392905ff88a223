/*
 * Builds the delete-preorder call, whose only parameter is the preorder id, and parses the
 * response JSON into Result<String> for the listener.
 */
package com.taltelio.yunxiu.preorder.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class PreorderDeleteRequest extends BaseRequest<Result<String>> {
    public PreorderDeleteRequest(ResultCallback<Result<String>> listener) {
        super(ApiUrls.getInstance().getAppointDeleteUrl(), listener);
    }

    public void deletePreorder(String preorderId) {
        TreeMap<String,String> params = new TreeMap<>();
        params.put("id",preorderId);
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        // The result goes on without any check of its contents; PreorderDeleteCallback then treats
        // it as a successful delete.
        Result<String> result = gson.fromJson(response, new PreorderDeleteTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
