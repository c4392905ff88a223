/*
 * Asks the server to remove one car by its numeric id. It parses the reply into a Result holding a
 * Boolean and passes it to listener.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class DeleteCarRequest extends BaseRequest<Result<Boolean>> {

  public DeleteCarRequest(ResultCallback<Result<Boolean>> callback) {
    super(ApiUrls.getInstance().getCarRemoveUrl(), callback);
  }

  /**
   * The id is sent as decimal text under the key id, not carId, so deleteCar(42) sets id=42.
   */
  public void deleteCar(int carId) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("id", String.valueOf(carId));
    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new DeleteCarTypeToken(this).getType();
    Result<Boolean> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
