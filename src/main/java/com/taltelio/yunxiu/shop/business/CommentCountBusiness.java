/*
 * Fetches the comment counts for one shop, as a list of Shop.ServiceCommentCount. setArgs puts the
 * shop id in as the only post parameter. The base class sends it to the evaluation item count URL.
 * onResponseAfterFilter parses the reply with Gson and hands the Result to the listener. The shop
 * id is only in the request once setArgs has been called.
 */
package com.taltelio.yunxiu.shop.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 获取评星评论数量
 */
public class CommentCountBusiness extends BaseBusiness<Result<List<Shop.ServiceCommentCount>>> {
    public CommentCountBusiness(BusinessListener<Result<List<Shop.ServiceCommentCount>>> businessListener) {
        super(ApiUrls.getInstance().getEvaluationItemCountUrl(), businessListener);
    }

    public void setArgs(String shopId) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("shopId", shopId);
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // ServiceCommentCount elements inside the list.
        Type type = new TypeToken<Result<List<Shop.ServiceCommentCount>>>() {
        }.getType();
        Result<List<Shop.ServiceCommentCount>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
