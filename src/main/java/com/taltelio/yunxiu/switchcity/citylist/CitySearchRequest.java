/*
 * Sends a GET request to the keyword city search endpoint and turns the JSON reply into a Result
 * holding a list of cities. Call search to set the query parameters. parseResponse then
 * deserializes the body with Gson, using CitySearchTypeToken to supply the full generic type, and
 * passes the result to the listener inherited from BaseRequest.
 */
package com.taltelio.yunxiu.switchcity.citylist;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

public class CitySearchRequest extends BaseRequest<Result<List<OpenCityList.City>>> {
    String keyword;
    public CitySearchRequest(ResultCallback<Result<List<OpenCityList.City>>> l) {
        super(Request.Method.GET, ApiUrls.getInstance().getCityByKeywordsUrl(), l);
    }

    public void search(String keywords) {
        // The keyword is stored before encoding, so getKeyword returns the text as typed; "san
        // francisco" stays as is, while the parameter becomes "san+francisco".
        this.keyword = keywords;
        TreeMap<String, String> params = new TreeMap<>();

        // A null or empty keyword leaves the map empty, so the request is sent with no "keywords"
        // parameter at all.
        if (!TextUtils.isEmpty(keywords)) {
            try {
                // If encoding throws, keywords keeps its raw value and is still put into the map
                // below.
                keywords = URLEncoder.encode(keywords, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("keywords", keywords);
        }
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        Result<List<OpenCityList.City>> info = gson.fromJson(response, new CitySearchTypeToken(this).getType());
        listener.onBusinessSuccess(this, info);
    }

    public String getKeyword() {
        return keyword;
    }
}
