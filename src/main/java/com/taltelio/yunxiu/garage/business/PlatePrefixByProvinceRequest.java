/*
 * Loads plate prefixes for one province id and parses the reply into a Result holding a list of
 * PlatePrefix entries for listener. The id is kept in a field so code that gets the result can
 * read back which province was asked for.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.PlatePrefix;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class PlatePrefixByProvinceRequest extends BaseRequest<Result<List<PlatePrefix>>> {

  String provinceId;

  public PlatePrefixByProvinceRequest(ResultCallback<Result<List<PlatePrefix>>> callback) {
    super(ApiUrls.getInstance().getProvinceByIdUrl(), callback);
  }

  public void loadByProvince(String provinceId) {
    this.provinceId = provinceId;
    TreeMap<String, String> params = new TreeMap<>();
    // String.valueOf returns a String argument unchanged, and a null id becomes the text null.
    params.put("provinceId", String.valueOf(provinceId));
    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new PlatePrefixByProvinceTypeToken(this).getType();
    Result<List<PlatePrefix>> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }

  public String getProvinceId() {
    return provinceId;
  }
}
