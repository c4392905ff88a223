/*
 * Sends a create-appointment request and parses the JSON reply into a Result holding an integer.
 * Callers build it with a callback and fill the parameters through bookAppointment, and
 * parseResponse passes the parsed reply to that callback.
 */
package com.taltelio.yunxiu.shop.request;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class AppointmentRequest extends BaseRequest<Result<Integer>> {
    public AppointmentRequest(ResultCallback<Result<Integer>> cb) {
        super(ApiUrls.getInstance().getCreateAppointUrl(), cb);
        // Volley policy of a 20-second timeout with zero retries, so a booking request is never
        // resent automatically.
        setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0F));
    }

    /**
     * The time goes out as its decimal string.
     */
    public void bookAppointment(String userGlobalId, long time, String serviceId){
        TreeMap<String,String> params=new TreeMap<String,String>();
        params.put("userGlobalId",userGlobalId);
        params.put("appointDate",String.valueOf(time));
        params.put("serviceId",serviceId);
        setParams(params);
    }

    @Override
    protected void parseResponse(String response) {
        Result<Integer> result=new Gson().fromJson(response,new AppointmentTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }
}
