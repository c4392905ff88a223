/*
 * Builds a GET query for car brand data from an id and a flag. It keeps both values so whoever
 * receives the result can read them back. It parses the JSON reply into a Result of CarBrandResult
 * before passing it to listener.
 */
package com.taltelio.yunxiu.garage.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.CarBrandResult;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CarBrandRequest extends BaseRequest<Result<CarBrandResult>> {

  int id;
  int flag;

  public CarBrandRequest(ResultCallback<Result<CarBrandResult>> callback) {
    super(Request.Method.GET, ApiUrls.getInstance().getCarTypeUrl(), callback);
  }

  public void load(int id, int flag) {
    this.id = id;
    this.flag = flag;
    // A TreeMap orders parameters by key, so load(0, 2) gives flag=2, hot=1, id=0, and hot is
    // added only when the id is 0.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("id", String.valueOf(id));
    params.put("flag", String.valueOf(flag));
    if (id == 0) {
      params.put("hot", "1");
    }
    setParams(params);
  }

  @Override
  protected void parseResponse(String resp) {
    Gson gson = new Gson();
    Type type = new CarBrandTypeToken(this).getType();
    Result<CarBrandResult> result = gson.fromJson(resp, type);
    listener.onBusinessSuccess(this, result);
  }

  public int getId() {
    return id;
  }

  public int getFlag() {
    return flag;
  }
}
