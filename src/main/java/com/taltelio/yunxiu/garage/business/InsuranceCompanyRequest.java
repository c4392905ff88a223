/*
 * Loads insurance companies and sets no query parameters of its own. It parses the JSON reply with
 * Gson into a Result holding InsuranceCompany entries and passes it to listener's
 * onBusinessSuccess.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.InsuranceCompany;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;

public class InsuranceCompanyRequest extends BaseRequest<Result<List<InsuranceCompany>>> {

  public InsuranceCompanyRequest(ResultCallback<Result<List<InsuranceCompany>>> callback) {
    super(ApiUrls.getInstance().getInsuranceCompanyUrl(), callback);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    // The token keeps the element type, so each entry becomes an InsuranceCompany instead of a
    // generic map.
    Type type = new InsuranceCompanyTypeToken(this).getType();
    Result<List<InsuranceCompany>> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
