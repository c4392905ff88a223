/*
 * Application subclass that sets up process-wide services in onCreate and holds shared state
 * reached through the static getInstance. It fixes the default time zone, creates one Volley
 * request queue for the app, and initialises push, the Baidu map SDK, screen utilities and
 * navigation rules. It also keeps the InitConfig and home category list last stored by other code.
 * restartApp relaunches the launcher activity in a fresh task.
 */
package com.taltelio.yunxiu.core;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.core.PApplication;
import com.renrevan.plib.volley.BitmapLoader;
import com.taltelio.yunxiu.MainActivity;
import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.datamodel.HomeData;
import com.taltelio.yunxiu.datamodel.InitConfig;
import com.taltelio.yunxiu.navigator.Navigator;
import com.taltelio.yunxiu.push.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.List;
import java.util.TimeZone;

public class SApplication extends PApplication {
    /**
     * Single queue created in onCreate and handed out through getRequestQueue to every caller.
     */
    RequestQueue requestQueue;
    /**
     * Null until setInitConfig is first called; the getter returns whatever was last stored.
     */
    InitConfig initConfig;
    /**
     * Null until setFirstCategories is called; the same list reference is stored and returned.
     */
    List<HomeData.FirstCategory> firstCategories;

    @Override
    public void onCreate() {
        super.onCreate();
        // From here on, default date and time handling in the process uses GMT+8 whatever the
        // device's own zone is.
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        MobclickAgent.openActivityDurationTrack(false);
        Logger.debugMode = !"release".equals("release");
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.start();
        PushManager.getInstance().init();
        // The map SDK needs the application context before any map view is created, hence this
        // early call.
        SDKInitializer.initialize(this); //百度地图的初始化
        ScreenUtils.init();
        Navigator.getInstance().loadRules(this);
        Logger.verbose(this, "onCreate");
        PlatformConfig.setWeixin("", "");
        PlatformConfig.setQQZone("", "");
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * 地图服务条的图标加载器
     */
    public ImageLoader getSeekBarImageLoader() {
        return BitmapLoader.getInstance();
    }

    /**
     * 重启应用：关闭当前页面栈，重新打开启动页（切换服务器后使用）
     */
    public void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK is required when starting from an application context, and CLEAR_TASK drops the
        // existing activities so the launch page opens on an empty stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // MainActivity is finished explicitly only when an instance exists; null means none is
        // running.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().finish();
        }
        startActivity(intent);
    }


    public static SApplication getInstance() {
        // Casts the base class's singleton, so it holds only when this class is the running
        // application.
        return (SApplication) PApplication.getInstance();
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public List<HomeData.FirstCategory> getFirstCategories() {
        return firstCategories;
    }

    public void setFirstCategories(List<HomeData.FirstCategory> firstCategories) {
        this.firstCategories = firstCategories;
    }

}
