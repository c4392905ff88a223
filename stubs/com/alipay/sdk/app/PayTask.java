// Stand-in for the Alipay SDK's PayTask. Alipay is a billing service this project cannot reach:
// pay() keeps the order (for tests) and answers, as Alipay does for an order it did not pay, with
// result status 4000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayTask {
    private static final List<String> orders = new ArrayList<String>();

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (orders) {
            orders.add(orderInfo);
        }
        return "resultStatus={4000};memo={未安装支付宝，订单未支付};result={}";
    }

    /**
     * The orders given to pay() so far, oldest first (for tests).
     */
    public static List<String> getOrders() {
        synchronized (orders) {
            return new ArrayList<String>(orders);
        }
    }
}
