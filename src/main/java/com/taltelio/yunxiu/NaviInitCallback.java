/*
 * Logs the navigation SDK's key check and the engine's start, success and failure; no callback
 * changes any state.
 */
package com.taltelio.yunxiu;

import com.renrevan.plib.core.Logger;
import com.baidu.navisdk.adapter.BaiduNaviManager;

class NaviInitCallback implements BaiduNaviManager.NaviInitListener {
    final MainActivity activity;

    NaviInitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(int status, String msg) {
        // Status 0 is treated as a passed key check; any other status is logged together with the
        // SDK's message.
        if (0 == status) {
            Logger.info(this, "key校验成功!");
        } else {
            Logger.info(this, "key校验失败" + msg);
        }
    }

    @Override
    public void initSuccess() {
        Logger.info(this, "百度导航引擎初始化成功");
    }

    @Override
    public void initStart() {
        Logger.info(this, "百度导航引擎初始化开始");
    }

    @Override
    public void initFailed() {
        Logger.info(this, "百度导航引擎初始化失败");
    }
}
