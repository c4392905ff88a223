/*
 * Asks the server whether there are new service notifications and passes the parsed Result of
 * Boolean to the listener. It sets no post parameters of its own.
 */
package com.taltelio.yunxiu.message.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;

public class ServiceNotificationHasNewBusiness extends BaseBusiness<Result<Boolean>> {
    public ServiceNotificationHasNewBusiness(BusinessListener<Result<Boolean>> businessListener) {
        super(ApiUrls.getInstance().getServiceNotificationHasNewUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The TypeToken keeps the Boolean type argument of Result for Gson.
        Type type = new TypeToken<Result<Boolean>>() {
        }.getType();
        Result<Boolean> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
