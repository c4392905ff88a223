/*
 * Sends a car model name to the model search URL and passes the reply, parsed as a Result holding
 * a list of CarModel, to its listener. setArgs has to be called before the request so the name is
 * in the post parameters. Each call replaces the earlier map.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class SearchCarBusiness extends BaseBusiness<Result<List<CarModel>>> {
    public SearchCarBusiness(BusinessListener<Result<List<CarModel>>> businessListener) {
        super(ApiUrls.getInstance().getCarModelSearchUrl(),businessListener);
    }

    public void setArgs(String name) {
        TreeMap<String,String> postParams = new TreeMap<>();
        postParams.put("name",name);
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String res) {
        Gson gson = new Gson();
        // As in the other business classes, the TypeToken subclass keeps the nested generic type
        // so Gson fills the list with CarModel objects.
        Type type = new TypeToken<Result<List<CarModel>>>(){}.getType();
        Result<List<CarModel>> result = gson.fromJson(res,type);
        businessListener.onBusinessSuccess(this,result);
    }
}
