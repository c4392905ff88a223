/*
 * Fetches one page of a shop's comments. The list can be narrowed to one service. setArgs builds
 * the paging and filter parameters, and onResponseAfterFilter turns the JSON reply into a Result
 * holding a list of Comment for the listener. Paging is by offset and page size, and both are
 * passed through to the server as given.
 */
package com.taltelio.yunxiu.shop.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 获取评论列表
 */
public class CommentListBusiness extends BaseBusiness<Result<List<Comment>>> {
    public CommentListBusiness(BusinessListener<Result<List<Comment>>> businessListener) {
        super(ApiUrls.getInstance().getEvaluationsByPageUrl(), businessListener);
    }

    /**
     * @param shopId
     * @param serviceId 服务ID,取消为-1
     * @param offset
     * @param pageSize
     */
    public void setArgs(String shopId, int serviceId, int offset, int pageSize) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("pageSize", String.valueOf(pageSize));
        postParams.put("offset", String.valueOf(offset));
        postParams.put("shopId", shopId);
        // Any negative serviceId, with -1 the documented value, leaves out itemId, so no service
        // filter is sent. For example, serviceId -1 gives the keys offset, pageSize and shopId,
        // while serviceId 0 also sends itemId "0".
        if (serviceId > -1) {
            postParams.put("itemId", String.valueOf(serviceId));
        }
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<List<Comment>>>() {
        }.getType();
        Result<List<Comment>> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this, result);
    }
}
