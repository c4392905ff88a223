/*
 * Sends a car's details to the car-edit URL and reports the server's Result<String> reply to the
 * listener. setArgs builds one parameter map from the required license and type, brand and series
 * ids, the optional fields and an optional map of extra entries, then hands it to setPostParams.
 * An id parameter is added only when a car id is given. onResponseAfterFilter parses the response
 * with Gson.
 */
package com.taltelio.yunxiu.garage.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AddCarBusiness extends BaseBusiness<Result<String>> {

    public AddCarBusiness(BusinessListener<Result<String>> listener) {
        super(ApiUrls.getInstance().getCarEditUrl(), listener);
    }

    public void setArgs(String license, int typeId, int brandId, int seriesId,int modelId,int yearId,int powerId, String currentMileage, String carId,int insuranceCompanyId, String lastInsuredTime, Map<String,String> violationList){
        TreeMap<String, String> par = new TreeMap<String, String>();
        par.put("license", license);
        par.put("typeId", String.valueOf(typeId));
        par.put("brandId", String.valueOf(brandId));
        par.put("seriesId", String.valueOf(seriesId));
        // Optional numeric ids are sent only when they are positive, so 0 or a negative value
        // leaves the key out. For example, modelId 0 sends no modelId, while modelId 7 sends
        // modelId=7.
        if(modelId>0)
            par.put("modelId", String.valueOf(modelId));
        if(yearId>0)
            par.put("yearId", String.valueOf(yearId));
        if(powerId>0)
            par.put("powerId", String.valueOf(powerId));
        if(insuranceCompanyId>0)
            par.put("insuranceCompanyId",String.valueOf(insuranceCompanyId));
        if(!TextUtils.isEmpty(lastInsuredTime))
            par.put("lastInsuredTime",lastInsuredTime);
        // The mileage argument is sent under the key lastMaintenanceMileage, not under a key named
        // after the argument.
        if(!TextUtils.isEmpty(currentMileage))
            par.put("lastMaintenanceMileage", currentMileage);
        if(!TextUtils.isEmpty(carId))
            par.put("id",carId);
        // The entries of violationList are copied last, so a key that matches one already set
        // above, such as license, replaces that earlier value. A null or empty map adds nothing.
        if(violationList!=null&&violationList.size()>0){
            Set<String> keys = violationList.keySet();
            for(String key:keys){
                par.put(key,violationList.get(key));
            }
        }
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<String>>(){}.getType();
        Result<String> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
