/*
 * Fetches plate prefixes for one province, sending the caller's id under provinceId, and passes a
 * Result<List<PlatePrefix>> to the listener. The id is also kept in areaId, so a listener that
 * receives this instance can read it back through getAreaId to match the result to the province it
 * requested.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.PlatePrefix;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class PlatePrefixBusiness extends BaseBusiness<Result<List<PlatePrefix>>>{
    String areaId;
    public PlatePrefixBusiness(BusinessListener<Result<List<PlatePrefix>>> listener) {
        super(ApiUrls.getInstance().getProvinceByIdUrl(), listener);
    }

    public void setArgs(String id){
        this.areaId=id;
        TreeMap<String, String> par = new TreeMap<String, String>();
        par.put("provinceId",String.valueOf(id));
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<List<PlatePrefix>>>(){}.getType();
        Result<List<PlatePrefix>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }

    /**
     * Returns null until setArgs has been called.
     */
    public String getAreaId(){
        return areaId;
    }
}
