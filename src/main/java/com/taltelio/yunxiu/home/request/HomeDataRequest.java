/*
 * Fetches the home page data with a GET request and turns the JSON reply into a Result<HomeData>
 * for the listener. Call setLocation before send so the coordinates go out as parameters.
 */
package com.taltelio.yunxiu.home.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.HomeData;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class HomeDataRequest extends BaseRequest<Result<HomeData>>{
    public HomeDataRequest(ResultCallback<Result<HomeData>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getHomepageInitUrl(), listener);
    }

    public void setLocation(double longitude,double latitude) {
        // TreeMap keeps its keys sorted, so latitude comes before longitude in the parameter map.
        TreeMap<String,String> map=new TreeMap<String, String>();
        map.put("longitude",String.valueOf(longitude));
        map.put("latitude",String.valueOf(latitude));
        setParams(map);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson=new Gson();
        // The token subclass keeps the full generic type, which a plain class literal would lose.
        Result<HomeData> result=gson.fromJson(response,new HomeDataTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    @Override
    public void send() {
        super.send();
    }
}
