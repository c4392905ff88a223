/*
 * Requests the city list for one province with a GET request. setArgs stores the province and sets
 * it, URL-encoded, as the only request parameter. The JSON reply is parsed into a Result of
 * ViolationCity items for the listener.
 */
package com.taltelio.yunxiu.violation.business;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

/**
 * 根据省份获取城市列表
 */
public class ViolationCityListBusiness extends BaseBusiness<Result<List<ViolationCity>>> {
    String province;

    public ViolationCityListBusiness(BusinessListener<Result<List<ViolationCity>>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getViolationAreaListUrl(), businessListener);
    }

    public void setArgs(String province) {
        // An empty or null province changes nothing, so the previous province and parameters stay
        // in effect.
        if (!TextUtils.isEmpty(province)) {
            this.province = province;
            TreeMap<String, String> params = new TreeMap<>();
            try {
                // Java always supports UTF-8, so the catch is not expected to run; if it did, the
                // parameter map would be sent without a province.
                params.put("province", URLEncoder.encode(province,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            setPostParams(params);
        }
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<List<ViolationCity>>>() {
        }.getType();
        Result<List<ViolationCity>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }

    /**
     * Returns the last non-empty province given to setArgs, or null before one has been set.
     */
    public String getProvince() {
        return province;
    }
}
