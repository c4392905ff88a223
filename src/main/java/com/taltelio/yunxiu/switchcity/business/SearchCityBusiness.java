/*
 * Looks up cities by keyword with an HTTP GET and gives the listener the parsed Result holding a
 * list of cities. setArgs records the keyword as passed, which getKeyword returns later, and puts
 * its URL-encoded form into the request parameters. onResponseAfterFilter parses the reply JSON
 * and reports success.
 */
package com.taltelio.yunxiu.switchcity.business;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

public class SearchCityBusiness extends BaseBusiness<Result<List<OpenCityList.City>>> {


    public SearchCityBusiness(BusinessListener<Result<List<OpenCityList.City>>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getCityByKeywordsUrl(), businessListener);
    }

    /**
     * Holds the keyword before encoding. The reassignment of the parameter in setArgs does not
     * change this field.
     */
    String keyword;

    public void setArgs(String keyword) {
        this.keyword = keyword;
        TreeMap<String, String> postParams = new TreeMap<String, String>();
        // A null or empty keyword leaves the parameter map empty, so the request has no keywords
        // entry.
        if (!TextUtils.isEmpty(keyword)) {
            try {
                // UTF-8 form encoding turns spaces into "+" and non-ASCII characters into %XX
                // escapes, so "a b" becomes "a+b". The catch only logs, so if it runs, the
                // unencoded keyword is sent.
                keyword = URLEncoder.encode(keyword, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            postParams.put("keywords", keyword);
        }
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // Same TypeToken need as above, here for a list of cities inside the Result.
        Type type = new TypeToken<Result<List<OpenCityList.City>>>() {
        }.getType();
        Result<List<OpenCityList.City>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }


    public String getKeyword() {
        return keyword;
    }
}
