package com.taltelio.yunxiu.wxapi.pay;

import com.taltelio.yunxiu.core.SApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：hands the pay order that a web page got from the server to WeChat.
 */
public class WXPayHelper {

    /**
     * WeChat is installed and its version can pay.
     */
    public static boolean isPaySupported() {
        IWXAPI api = WXAPIFactory.createWXAPI(SApplication.getInstance(), null);
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * @param payParam the order as WeChat's app pay takes it: appid, partnerid, prepayid,
     *                 noncestr, timestamp, package, sign
     */
    public static void pay(JSONObject payParam) throws JSONException {
        PayReq req = new PayReq();
        req.appId = payParam.getString("appid");
        req.partnerId = payParam.getString("partnerid");
        req.prepayId = payParam.getString("prepayid");
        req.nonceStr = payParam.getString("noncestr");
        req.timeStamp = payParam.getString("timestamp");
        req.packageValue = payParam.getString("package");
        req.sign = payParam.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(SApplication.getInstance(), req.appId);
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
