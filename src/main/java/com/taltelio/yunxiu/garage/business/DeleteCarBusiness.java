/*
 * Removes a car by sending its id to the car-remove URL and reports the server's Result<Boolean>
 * reply to the listener. setArgs has to be called before the request so that the id parameter is
 * present.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class DeleteCarBusiness extends BaseBusiness<Result<Boolean>> {
    public DeleteCarBusiness(BusinessListener<Result<Boolean>> listener) {
        super(ApiUrls.getInstance().getCarRemoveUrl(), listener);
    }

    public void setArgs(int id){
        TreeMap<String, String> par = new TreeMap<String, String>();
        // The key here is id, unlike the carId key used by the detail and default-car requests.
        par.put("id",String.valueOf(id));
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<Boolean>>(){}.getType();
        Result<Boolean> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
