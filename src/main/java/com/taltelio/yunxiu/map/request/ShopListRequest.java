/*
 * GET request for the shops shown on the map. loadNearbyShops builds the query parameters from the
 * last known location and a category id, so it has to run before the request is sent.
 * parseResponse uses Gson to turn the JSON body into a Result<ShopList> and passes it to the
 * listener as a success.
 */
package com.taltelio.yunxiu.map.request;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;

import java.util.TreeMap;

public class ShopListRequest
  extends BaseRequest<Result<ShopList>>
{
  public ShopListRequest(ResultCallback<Result<ShopList>> callback)
  {
    super(Request.Method.GET, ApiUrls.getInstance().getShopListInMapUrl(), callback);
  }
  
  public void loadNearbyShops(int categoryId)
  {
    // The TreeMap keeps its keys sorted, so the parameters iterate as cateId, latitude, longitude.
    TreeMap<String, String> params = new TreeMap<String, String>();
    // A last location must already exist; if this returns null, the next line throws a
    // NullPointerException.
    BDLocation location = LocationManager.getLastLocation();
    params.put("longitude", String.valueOf(location.getLongitude()));
    params.put("latitude", String.valueOf(location.getLatitude()));
    params.put("cateId", String.valueOf(categoryId));
    setParams(params);
  }
  
  @Override
  protected void parseResponse(String response)
  {
    // The TypeToken subclass holds the full generic type Result<ShopList>, so Gson can build the
    // nested shop list and not just raw maps.
    Result result = new Gson().fromJson(response, new ShopListTypeToken(this).getType());
    this.listener.onBusinessSuccess(this, result);
  }
}
