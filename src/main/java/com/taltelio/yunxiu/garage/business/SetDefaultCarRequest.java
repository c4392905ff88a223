/*
 * Asks the server to make one car the default by its numeric id. It parses the reply into a Result
 * holding a String and passes it to listener, which matches the Result<String> cast in
 * DefaultCarCallback.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class SetDefaultCarRequest extends BaseRequest<Result<String>> {

  public SetDefaultCarRequest(ResultCallback<Result<String>> callback) {
    super(ApiUrls.getInstance().getSetDefaultCarUrl(), callback);
  }

  public void setDefaultCar(int carId) {
    TreeMap<String, String> params = new TreeMap<>();
    // The id goes out as decimal text under carId, so setDefaultCar(7) sends carId=7.
    params.put("carId", String.valueOf(carId));
    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new SetDefaultCarTypeToken(this).getType();
    Result<String> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
