/*
 * Fetches the car list from the car-list URL without setting any parameters and passes the parsed
 * Result<List<Car>> to the listener.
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
import java.util.List;

public class CarListBusiness extends BaseBusiness<Result<List<Car>>> {
    public CarListBusiness(BusinessListener<Result<List<Car>>> listener) {
        super(ApiUrls.getInstance().getCarListUrl(), listener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps List<Car> at runtime so Gson creates Car objects
        // rather than generic maps.
        Type type = new TypeToken<Result<List<Car>>>(){}.getType();
        Result<List<Car>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
