package com.taltelio.yunxiu.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrevan.plib.b.l;
import com.renrevan.plib.core.j;

/**
 * 网络状态变化监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getExtras();
        //发一个事件
        SApplication.getInstance().a(new NetworkChangeEvent());
        //读一下网络状态
        boolean isWifi = l.a();
        if (isWifi) {
            j.a(this,"");
        } else {
            j.a(this,"");
        }
    }
}
