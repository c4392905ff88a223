// Stand-in for the WeChat SDK's WXAPIFactory. WeChat pay is a billing service this project cannot
// reach: the IWXAPI made here reports WeChat as not installed and not supporting pay; a pay
// request sent to it is kept (for tests) and not paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    private static final List<PayReq> sent = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                synchronized (sent) {
                    sent.add(req);
                }
                // WeChat is not there to take it
                return false;
            }
        };
    }

    /**
     * The pay requests sent so far, oldest first (for tests).
     */
    public static List<PayReq> getSentRequests() {
        synchronized (sent) {
            return new ArrayList<PayReq>(sent);
        }
    }
}
