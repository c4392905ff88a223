/*
 * Fetches the insurance company list from its URL without setting any parameters and passes the
 * parsed Result<List<InsuranceCompany>> to the listener.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.InsuranceCompany;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;

public class InsuranceCompanyListBusiness extends BaseBusiness<Result<List<InsuranceCompany>>>{
    public InsuranceCompanyListBusiness(BusinessListener<Result<List<InsuranceCompany>>> listener) {
        super(ApiUrls.getInstance().getInsuranceCompanyUrl(), listener);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<List<InsuranceCompany>>>(){}.getType();
        // The TypeToken keeps the InsuranceCompany element type, so Gson builds typed list
        // entries.
        Result<List<InsuranceCompany>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }
}
