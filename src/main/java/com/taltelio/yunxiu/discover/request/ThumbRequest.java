package com.taltelio.yunxiu.discover.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.TreeMap;

/**
 * Adds or removes a thumb. Call submitFor first, then thumb or unthumb, which differ only in
 * method code.
 */
public class ThumbRequest extends BaseRequest<Result<Boolean>>{
    public ThumbRequest(ResultCallback<Result<Boolean>> listener) {
        super(1, ApiUrls.getInstance().getDiscoveryThumbUrl(), listener);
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
     * Method code 1 is used for adding.
     */
    public void thumb(){
        setMethod(1);
        super.send();
    }

    /**
     * Method code 3 goes to the same URL for removing.
     */
    public void unthumb(){
        setMethod(3);
        super.send();
    }

    @Override
    public void send() {
        // Plain send always throws, so callers must pick thumb or unthumb.
        throw new IllegalAccessError("请调用 fav,unfav");
    }

}
