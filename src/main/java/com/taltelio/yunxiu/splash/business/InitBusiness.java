/*
 * Sends the start-up initialisation request and gives the parsed Result<InitConfig> to the
 * listener. Unlike the shop list request, its coordinates come from the caller rather than from
 * LocationManager, and it also reports the device model.
 */
package com.taltelio.yunxiu.splash.business;

import android.os.Build;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.InitConfig;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class InitBusiness extends BaseBusiness<Result<InitConfig>> {
    public InitBusiness(BusinessListener<Result<InitConfig>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getStartInitUrl(), businessListener);
        //不弹出错误信息对话框
        setShowErrorDialog(false);
    }

    /**
     * Coordinates are written with String.valueOf, so 116.4 is sent as "116.4". device is
     * Build.MODEL, the model name the device reports.
     */
    public void setArgs(double longitude,double latitude){
        TreeMap<String,String> params=new TreeMap<>();
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude",String.valueOf(latitude));
        params.put("device", Build.MODEL);
        setPostParams(params);

    }

    @Override
    protected void onResponseAfterFilter(String serverStringData) {
        Gson gson=new Gson();
        // The TypeToken subclass keeps InitConfig as Result's type argument so that Gson can build
        // the nested object.
        Type type=new TypeToken<Result<InitConfig>>(){}.getType();
        Result<InitConfig> result=gson.fromJson(serverStringData, type);
        businessListener.onBusinessSuccess(this,result);
    }



}
