/*
 * Adds or removes a favourite on one discover entry through the same URL, switching only the HTTP
 * method. Callers call submitFor with the id, then favourite or unfavourite; the plain send
 * throws, so one of those two must pick the method. The parsed boolean result goes to the
 * constructor's callback.
 */
package com.taltelio.yunxiu.discover.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

public class FavouriteRequest extends BaseRequest<Result<Boolean>> {
    public FavouriteRequest(ResultCallback<Result<Boolean>> listener) {
        super(Request.Method.POST, ApiUrls.getInstance().getDiscoveryFavUrl(), listener);
    }


    public void submitFor(int discoverId){
        TreeMap<String,String> params=new TreeMap<>();
        params.put("discoveryId",String.valueOf(discoverId));
        setParams(params);
    }

    @Override
    protected void parseResponse(String body) {
        Gson gson=new Gson();
        Result<Boolean> result=gson.fromJson(body,new FavouriteTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    /**
     * Adding is a POST.
     */
    public void favourite(){
        setMethod(Request.Method.POST);
        super.send();
    }

    /**
     * Removing is a DELETE to the same URL.
     */
    public void unfavourite(){
        setMethod(Request.Method.DELETE);
        super.send();
    }

    @Override
    public void send() {
        // Throws so that callers go through favourite or unfavourite; the message asks for those
        // calls.
        throw new IllegalAccessError("请调用 fav,unfav");
    }
}
