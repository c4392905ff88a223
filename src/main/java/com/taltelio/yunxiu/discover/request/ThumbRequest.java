package com.taltelio.yunxiu.discover.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

/**
 * Adds or removes a thumb. Call submitFor first, then thumb or unthumb, which differ only in
 * request method.
 */
public class ThumbRequest extends BaseRequest<Result<Boolean>>{
    public ThumbRequest(ResultCallback<Result<Boolean>> listener) {
        super(Request.Method.POST, ApiUrls.getInstance().getDiscoveryThumbUrl(), listener);
    }

    public void submitFor(int discoverId){
        TreeMap<String,String> params=new TreeMap<>();
        params.put("discoveryId",String.valueOf(discoverId));
        setParams(params);
    }

    @Override
    protected void parseResponse(String body) {
        Gson gson=new Gson();
        Result<Boolean> result=gson.fromJson(body,new ThumbTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }

    /**
     * Adding is a POST.
     */
    public void thumb(){
        setMethod(Request.Method.POST);
        super.send();
    }

    /**
     * Removing is a DELETE to the same URL.
     */
    public void unthumb(){
        setMethod(Request.Method.DELETE);
        super.send();
    }

    @Override
    public void send() {
        // Plain send always throws, so callers must pick thumb or unthumb.
        throw new IllegalAccessError("请调用 fav,unfav");
    }

}
