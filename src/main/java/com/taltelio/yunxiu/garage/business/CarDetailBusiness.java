/*
 * Loads the details of one car by its id and delivers the parsed Result<Car> to the listener.
 * Callers set the id with setArgs before the request is made. onResponseAfterFilter deserialises
 * the response body with Gson and reports success with this instance as the source.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CarDetailBusiness extends BaseBusiness<Result<Car>> {
    public CarDetailBusiness(BusinessListener<Result<Car>> listener) {
        super(ApiUrls.getInstance().getCarDetailUrl(), listener);
    }

    public void setArgs(String carId){
        TreeMap<String, String> par = new TreeMap<String, String>();
        par.put("carId",carId);
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<Car>>(){}.getType();
        // Gson throws JsonSyntaxException on malformed JSON, so such a response does not reach
        // onBusinessSuccess from here.
        Result<Car> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
