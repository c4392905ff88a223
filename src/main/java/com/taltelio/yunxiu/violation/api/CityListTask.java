/*
 * Fetches the cities of one province with a GET request to the violation-area endpoint and hands
 * the parsed list to the caller's callback. The caller builds the task with a callback, calls
 * requestCities to set the province parameter, then sends it through the inherited request. When
 * the reply arrives, parseResponse turns the JSON into a Result of ViolationCity list.
 */
package com.taltelio.yunxiu.violation.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

public class CityListTask extends BaseRequest<Result<List<ViolationCity>>>{

    public CityListTask(ResultCallback<Result<List<ViolationCity>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationAreaListUrl(), listener);
    }

    /**
     * A null or empty province returns early, so no params are set and the province field stays as
     * before.
     */
    public void requestCities(String province){
        if (!TextUtils.isEmpty(province)){
            // Stores the name before URL encoding, so getProvince returns the readable form, not
            // the percent-encoded one.
            this.province = province;
            TreeMap<String, String> params = new TreeMap<String, String>();
            try {
                province = URLEncoder.encode(province, "utf-8");
                params.put("province", province);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            setParams(params);
        }
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<List<ViolationCity>> result = gson.fromJson(response, new CityListTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    public String getProvince() {
        return province;
    }

    String province;
}
