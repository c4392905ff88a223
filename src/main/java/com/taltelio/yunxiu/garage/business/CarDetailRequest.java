/*
 * Requests one car's details by its id. It parses the JSON reply with Gson into a Result holding a
 * Car and hands it to listener's onBusinessSuccess.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CarDetailRequest extends BaseRequest<Result<Car>> {

  public CarDetailRequest(ResultCallback<Result<Car>> callback) {
    super(ApiUrls.getInstance().getCarDetailUrl(), callback);

  }

  /**
   * The id string is sent as given under the key carId, with no format check.
   */
  public void loadCar(String carId) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("carId", carId);
    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new CarDetailTypeToken(this).getType();
    Result<Car> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
