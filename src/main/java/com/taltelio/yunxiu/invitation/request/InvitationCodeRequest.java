/*
 * Request for the invitation data, built with the invite-code URL and the caller's callback.
 * parseResponse turns the response body into a Result holding a string map and reports it as a
 * success.
 */
package com.taltelio.yunxiu.invitation.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class InvitationCodeRequest extends BaseRequest<Result<HashMap<String, String>>> {

    public InvitationCodeRequest(ResultCallback<Result<HashMap<String, String>>> resultListener) {
        super(ApiUrls.getInstance().getInviteCodeUrl(), resultListener);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();

        // The TypeToken subclass keeps the full generic type, so Gson fills a HashMap of strings
        // rather than a raw map.
        Type type = new ResultTypeToken(this).getType();

        Result<HashMap<String, String>> categories = gson.fromJson(response, type);

        this.listener.onBusinessSuccess(this, categories);
    }

}
