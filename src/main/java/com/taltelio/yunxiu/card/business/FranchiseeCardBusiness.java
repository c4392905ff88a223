/*
 * Requests one page of a member's franchisee card services, filtered by status type, with a GET to
 * the outlet detail URL. setArgs must run before the request goes out, because it sets both the
 * parameters and the remembered type. The parsed Result reaches the listener together with this
 * object, and getType tells the listener which status the page was asked for.
 */
package com.taltelio.yunxiu.card.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.FranchiseeCardResult;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取加盟店卡详情
 */
public class FranchiseeCardBusiness extends BaseBusiness<Result<FranchiseeCardResult>> {
    public static final int TYPE_USED = 3;//已使用
    public static final int TYPE_AVALIABLE = 1;//未使用
    public static final int TYPE_OVERDUE = 2;//已过期

    /**
     * Status from the last setArgs call; it stays 0 until setArgs runs.
     */
    int type;

    public FranchiseeCardBusiness(BusinessListener<Result<FranchiseeCardResult>> businessListener) {
        super(Request.Method.GET, ApiUrls.getInstance().getOutletDetailUrl(), businessListener);
    }

    /**
     * 设置参数
     * @param memberId
     * @param type 类型：TYPE_AVALIABLE、TYPE_OVERDUE、TYPE_USED
     * @param offset
     */
    public void setArgs(String memberId, int type, int offset) {
        this.type = type;
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("pageSize", String.valueOf(10));
        postParams.put("offset", String.valueOf(offset));
        postParams.put("memberId", memberId);
        // The status goes out as its number in text, so TYPE_OVERDUE is sent as "2".
        postParams.put("type",String.valueOf(type));
        setPostParams(postParams);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type resultType = new TypeToken<Result<FranchiseeCardResult>>() {
        }.getType();
        Result<FranchiseeCardResult> result = gson.fromJson(response, resultType);
        businessListener.onBusinessSuccess(this, result);
    }

    public int getType() {
        return type;
    }
}
