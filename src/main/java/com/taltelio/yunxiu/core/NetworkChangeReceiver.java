/*
 * On each broadcast, posts a NetworkChangeEvent through the application's event bus, then checks
 * whether Wi-Fi is connected and writes a verbose log entry.
 */
package com.taltelio.yunxiu.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrevan.plib.util.NetWorkUtil;
import com.renrevan.plib.core.Logger;

/**
 * 网络状态变化监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getExtras();
        //发一个事件
        SApplication.getInstance().postEvent(new NetworkChangeEvent());
        //读一下网络状态
        boolean isWifi = NetWorkUtil.isWifiConnected();
        if (isWifi) {
            Logger.verbose(this,"");
        } else {
            Logger.verbose(this,"");
        }
    }
}
