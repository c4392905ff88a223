/*
 * Sends a location string to the URL from getProvincesUrl and parses the JSON reply into a Result
 * holding a list of PlatePrefix entries for listener. It uses the same parameter key as
 * LocationRequest but expects a list, not one string.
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

public class PlatePrefixByLocationRequest extends BaseRequest<Result<List<PlatePrefix>>> {

  public PlatePrefixByLocationRequest(ResultCallback<Result<List<PlatePrefix>>> callback) {
    super(ApiUrls.getInstance().getProvincesUrl(), callback);
  }

  /**
   * The value is passed through unchanged under the key location.
   */
  public void loadByLocation(String location) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("location", location);
    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new PlatePrefixByLocationTypeToken(this).getType();
    Result<List<PlatePrefix>> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
