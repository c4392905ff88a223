// Stand-in for the LianLian pay SDK's MobileSecurePayer. LianLian pay is a billing service this
// project cannot reach: pay() keeps the order (for tests) and answers the caller's handler with a
// result that is not "0000" (paid).
package com.yintong.secure.base;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class MobileSecurePayer {
    private static final List<String> orders = new ArrayList<String>();

    public boolean pay(String strJSON, Handler callback, int myWhat, Activity activity, boolean isTestServer) {
        synchronized (orders) {
            orders.add(strJSON);
        }
        callback.obtainMessage(myWhat, "{\"ret_code\":\"1006\",\"ret_msg\":\"未安装连连支付，订单未支付\"}").sendToTarget();
        return true;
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
