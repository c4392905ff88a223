package com.taltelio.yunxiu.wxapi.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：pays in a background thread (Alipay's pay call blocks) and sends the result string to
 * the handler as message 1.
 */
public class AlipayHelper {
    private static final int MSG_PAY_RESULT = 1;

    public static void pay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                handler.obtainMessage(MSG_PAY_RESULT, result).sendToTarget();
            }
        }).start();
    }
}
