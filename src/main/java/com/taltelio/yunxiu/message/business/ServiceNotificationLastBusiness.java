/*
 * Fetches the latest service notification from its own URL and parses the JSON reply into a Result
 * holding a ServiceNotificationLast. It sets no post parameters, and the parsed object goes
 * unchanged to the listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.message.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ServiceNotificationLast;

import java.lang.reflect.Type;

public class ServiceNotificationLastBusiness extends BaseBusiness<Result<ServiceNotificationLast>> {

    public ServiceNotificationLastBusiness(BusinessListener<Result<ServiceNotificationLast>> businessListener) {
        super(ApiUrls.getInstance().getServiceNotificationLastUrl(), businessListener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<ServiceNotificationLast>>() {
        }.getType();
        // Parsing happens only after BaseBusiness has filtered the response, as the method name
        // states.
        Result<ServiceNotificationLast> bannerList = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, bannerList);
    }
}
