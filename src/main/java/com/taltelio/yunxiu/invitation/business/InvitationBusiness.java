/*
 * Fetches the invite code data. It parses the reply into a Result whose payload is a
 * string-to-string map and passes it to the listener.
 */
package com.taltelio.yunxiu.invitation.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.HashMap;

public class InvitationBusiness extends BaseBusiness<Result<HashMap<String,String>>> {
    public InvitationBusiness(BusinessListener<Result<HashMap<String, String>>> businessListener) {
        // Unlike HomeInitBusiness, this constructor passes no HTTP method, so BaseBusiness decides
        // it.
        super(ApiUrls.getInstance().getInviteCodeUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The TypeToken keeps the nested HashMap<String,String> type, so Gson builds a string map
        // rather than a generic object.
        Type type = new TypeToken<Result<HashMap<String,String>>>(){}.getType();
        Result<HashMap<String,String>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
