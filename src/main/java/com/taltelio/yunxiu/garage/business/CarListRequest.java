/*
 * Fetches a car list from the URL given by getCarListUrl and sets no parameters of its own. It
 * parses the JSON reply into a Result holding a list of Car for listener.
 */
package com.taltelio.yunxiu.garage.business;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;

public class CarListRequest extends BaseRequest<Result<List<Car>>> {

  public CarListRequest(ResultCallback<Result<List<Car>>> callback) {
    super(ApiUrls.getInstance().getCarListUrl(), callback);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    // The token keeps the element type, so entries are built as Car objects rather than generic
    // maps.
    Type type = new CarListTypeToken(this).getType();
    Result<List<Car>> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }
}
