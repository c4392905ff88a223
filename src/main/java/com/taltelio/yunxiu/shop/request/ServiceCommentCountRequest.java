/*
 * Fetches comment counts per service for one shop and parses the JSON reply into a Result with a
 * list of Shop.ServiceCommentCount, which is passed on to the callback.
 */
package com.taltelio.yunxiu.shop.request;

import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;

import java.util.List;
import java.util.TreeMap;

public class ServiceCommentCountRequest extends BaseRequest<Result<List<Shop.ServiceCommentCount>>> {
    public ServiceCommentCountRequest(ResultCallback<Result<List<Shop.ServiceCommentCount>>> cb) {
        super(ApiUrls.getInstance().getEvaluationItemCountUrl(), cb);
    }
    public void loadByShopId(String shopId){
        TreeMap<String,String> params = new TreeMap<String,String>();
        params.put("shopId",shopId);
        setParams(params);
    }
    @Override
    protected void parseResponse(String response) {
        // The type token supplies the full generic type, so Gson builds ServiceCommentCount
        // elements and not untyped maps.
        Result<List<Shop.ServiceCommentCount>> result=new Gson().fromJson(response,new ServiceCommentCountTypeToken(this).getType());
        listener.onBusinessSuccess(this,result);
    }
}
