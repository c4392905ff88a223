/*
 * Builds the parameters for saving a car from form values and parses the reply into a Result
 * holding a String for listener. License, type, brand and series are always sent; the other values
 * are sent only when set.
 */
package com.taltelio.yunxiu.garage.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class SaveCarRequest extends BaseRequest<Result<String>> {

  public SaveCarRequest(ResultCallback<Result<String>> callback) {
    super(ApiUrls.getInstance().getCarEditUrl(), callback);
  }

  public void saveCar(String license, int typeId, int brandId, int seriesId, int modelId,
      int yearId, int powerId, String mileage, String id, int companyId, String insuredTime,
      Map<String, String> carExtendsMap) {
    TreeMap<String, String> params = new TreeMap<>();

    params.put("license", license);
    params.put("typeId", String.valueOf(typeId));
    params.put("brandId", String.valueOf(brandId));
    params.put("seriesId", String.valueOf(seriesId));
    // Numeric ids of zero or below count as unset and are left out, so modelId 0 sends no modelId
    // key.
    if (modelId > 0) {
      params.put("modelId", String.valueOf(modelId));
    }
    if (yearId > 0) {
      params.put("yearId", String.valueOf(yearId));
    }
    if (powerId > 0) {
      params.put("powerId", String.valueOf(powerId));
    }
    if (companyId > 0) {
      // The company id, insured time and mileage go out under the keys insuranceCompanyId,
      // lastInsuredTime and lastMaintenanceMileage.
      params.put("insuranceCompanyId", String.valueOf(companyId));
    }
    // TextUtils.isEmpty is true for both null and "", so either one leaves the key out.
    if (!TextUtils.isEmpty(insuredTime)) {
      params.put("lastInsuredTime", insuredTime);
    }
    if (!TextUtils.isEmpty(mileage)) {
      params.put("lastMaintenanceMileage", mileage);
    }
    if (!TextUtils.isEmpty(id)) {
      params.put("id", id);
    }
    // Extra entries are copied last and overwrite any fixed key of the same name; an entry named
    // license replaces the license argument.
    if (carExtendsMap != null && carExtendsMap.size() > 0) {
      for (String key : carExtendsMap.keySet()) {
        params.put(key, carExtendsMap.get(key));
      }
    }

    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new SaveCarTypeToken(this).getType();
    Result<String> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
