/*
 * Wraps a Baidu LocationClient as a lazily created singleton and passes each location result on to
 * registered BDLocationListener objects. The client, the last good fix and the listener set are
 * static. They are created in the private constructor and cleared by reset(), so getInstance()
 * must run before startLocating(), addListener() or removeListener(). Failed results reach
 * listeners as null, while good ones replace currentLocation. A failure as the first result after
 * creation also opens a dialog offering location settings.
 */
package com.taltelio.yunxiu.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renrevan.plib.util.PreferenceManager;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.view.TwoButtonDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * 封装百度定位功能，全局单例
 */
public class LocationManager implements BDLocationListener {
    private static LocationManager instance;
    private static LocationClient locationClient;
    static BDLocation currentLocation;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and notifies it once per
     * result.
     */
    private static Set<BDLocationListener> listeners;
    /**
     * 应用启动后，是否启动定位时接收到的第一个点
     */
    boolean awaitingFirstFix = true;

    private LocationManager() {
        locationClient = new LocationClient(SApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks the client for a result every 1000 ms while it is started.
        option.setScanSpan(1000);
        option.setAddrType("all");
        locationClient.setLocOption(option);
        listeners = new HashSet<BDLocationListener>();
        // Latitude 0 marks "no fix yet". addListener and onReceiveLocation both treat it as
        // absent.
        currentLocation = new BDLocation();
        currentLocation.setLatitude(0);
        currentLocation.setLongitude(0);
        locationClient.registerLocationListener(this);
    }

    /**
     * Creates the instance on the first call and again after reset(), each time with a fresh
     * LocationClient and an empty listener set.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void startLocating() {
        locationClient.start();
    }

    public void stopLocating() {
        locationClient.stop();
    }

    public void addListener(BDLocationListener listener) {
        listeners.add(listener);
        // Replays the last good fix at once, so a late listener does not wait for the next update.
        // While latitude is still 0, nothing is sent.
        if (currentLocation != null&&currentLocation.getLatitude()!=0) {
            listener.onReceiveLocation(currentLocation);
        }
    }

    public void removeListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        if (!"release".equals("release")) {
            applyCachedLocation(location);
        }
        // 定位类型大于161视为定位失败
        if (location == null || (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE)||location.getLocType()>BDLocation.TypeNetWorkLocation||location.getLatitude()==0) {
            // Only the first result can open the dialog. A success also clears the flag, so later
            // failures never show it.
            if (awaitingFirstFix) {
                awaitingFirstFix = false;
                showLocationFailureDialog();
            }
            // Listeners must handle null. currentLocation keeps the previous good fix.
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(null);
            }
        }else {
            awaitingFirstFix = false;
            currentLocation = location;
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(currentLocation);
            }
        }
    }

    private void showLocationFailureDialog() {
        // The dialog is built on MainActivity.getInstance(), so that activity must exist when the
        // first failure arrives.
        TwoButtonDialog dialog = new TwoButtonDialog(MainActivity.getInstance());
        dialog.setMessageText("定位失败，请检查是否在第三方软件中关闭了示例养车的定位权限");
        dialog.setPositiveButton("设置", new SettingsClickListener(this));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * 返回最近一次定位结果，尚未定位时返回经纬度为0的位置
     */
    public static BDLocation getLastLocation() {
        // Rebuilds a 0,0 location after reset() cleared it, so callers always get a non-null
        // object whose latitude 0 means no fix.
        if (currentLocation == null) {
            currentLocation = new BDLocation();
            currentLocation.setLatitude(0);
            currentLocation.setLongitude(0);
        }
        if (!"release".equals("release")) {
            applyCachedLocation(currentLocation);
        }
        return currentLocation;
    }

    /**
     * 停止定位并清空单例状态
     */
    public static void reset() {
        // The static fields may be null if getInstance() never ran, hence the null checks.
        if (locationClient != null) {
            locationClient.stop();
        }
        currentLocation = null;
        if (listeners != null) {
            listeners.clear();
        }
        instance = null;
    }

    /**
     * 用偏好设置中保存的经纬度覆盖定位结果
     */
    public static void applyCachedLocation(BDLocation bdLocation) {
        String latitude = PreferenceManager.getDefaultManager().getString("pre_latitude", null);
        String longitude = PreferenceManager.getDefaultManager().getString("pre_longitude", null);
        // Only latitude is checked for emptiness, then both strings are parsed. The longitude must
        // therefore be saved whenever the latitude is, and both must be numeric text.
        if (!TextUtils.isEmpty(latitude)) {
            bdLocation.setLatitude(Double.parseDouble(latitude));
            bdLocation.setLongitude(Double.parseDouble(longitude));
        }
    }
}
