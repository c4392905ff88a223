/*
 * Reports connectivity state from the ConnectivityManager of the PApplication singleton, which
 * needs the ACCESS_NETWORK_STATE permission.
 */
package com.renrevan.plib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renrevan.plib.core.PApplication;

/**
 * 网络工具类
 */
public class NetWorkUtil {

    /**
     * 是否有网络连接，需要权限 ACCESS_NETWORK_STATE
     * @return
     */
    public static boolean isNetConnected() {
        ConnectivityManager connectMgr = (ConnectivityManager) PApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null, so this yields false
        // instead of failing.
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    /**
     * 是否是WIFI连接
     * @return
     */
    public static boolean isWifiConnected()
    {
        ConnectivityManager connectMgr = (ConnectivityManager) PApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // This holds only when the active network is both connected and of type TYPE_WIFI, so a
        // connected mobile network yields false.
        return mNetworkInfo != null && mNetworkInfo.isConnected()&&mNetworkInfo.getType()==ConnectivityManager.TYPE_WIFI;
    }
}
