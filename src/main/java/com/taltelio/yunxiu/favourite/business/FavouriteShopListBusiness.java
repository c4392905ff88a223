/*
 * Fetches one page of favourited shops by GET, sending the last known coordinates together with
 * the paging values. Construct it with a listener, call setArgs, then issue the request. The JSON
 * response is parsed into a Result holding a list of ShopV2, which is passed to the listener's
 * success callback along with this instance.
 */
package com.taltelio.yunxiu.favourite.business;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class FavouriteShopListBusiness extends BaseBusiness<Result<List<ShopList.ShopV2>>> {

    public FavouriteShopListBusiness(BusinessListener<Result<List<ShopList.ShopV2>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getFavorShopListUrl(), listener);
    }

    public void setArgs(int offset){
        TreeMap<String, String> par = new TreeMap<String, String>();
        // Coordinates are read from LocationManager at the moment setArgs runs, so a location
        // update after this call is not reflected in the request.
        BDLocation location = LocationManager.getLastLocation();
        par.put("longitude", String.valueOf(location.getLongitude()));
        par.put("latitude", String.valueOf(location.getLatitude()));
        par.put("offset",String.valueOf(offset));
        // Page size is fixed at 10, so a caller asking for the third page passes offset 20.
        par.put("pageSize",String.valueOf(10));
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The TypeToken keeps the ShopV2 element type so Gson does not fall back to generic maps.
        Type type = new TypeToken<Result<List<ShopList.ShopV2>>>(){}.getType();
        Result<List<ShopList.ShopV2>> shopResult = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,shopResult);
    }

}
