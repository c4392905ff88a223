/*
 * Sends a location string to the URL from getCurrentLicenseUrl. It parses the reply into a Result
 * holding a single String and passes it to listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class LocationRequest extends BaseRequest<Result<String>> {

  public LocationRequest(ResultCallback<Result<String>> callback) {
    super(ApiUrls.getInstance().getCurrentLicenseUrl(), callback);
  }

  /**
   * The location text is sent as given under the key location, with no check for empty or null.
   */
  public void loadByLocation(String location) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("location", location);
    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new LocationTypeToken(this).getType();
    Result<String> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
