/*
 * Builds and parses the cancel-preorder call: the constructor fixes the URL from ApiUrls,
 * cancelPreorder sets the parameters, and parseResponse turns the response JSON into a
 * Result<String> for the listener's success callback.
 */
package com.taltelio.yunxiu.preorder.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class PreorderCancelRequest extends BaseRequest<Result<String>> {
    public PreorderCancelRequest(ResultCallback<Result<String>> listener) {
        super(ApiUrls.getInstance().getAppointCancelUrl(), listener);
    }

    public void cancelPreorder(String preorderId, String reason, String sReason) {
        // TreeMap keeps the keys in sorted order, here id, reason, sReason.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("id",preorderId);
        params.put("reason", reason);
        // sReason is sent only when non-empty, so null or "" leaves the key out entirely.
        if(!TextUtils.isEmpty(sReason))
            params.put("sReason", sReason);
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<String> result = gson.fromJson(response, new PreorderCancelTypeToken(this).getType());
        listener.onBusinessSuccess(this, result);
    }
}
