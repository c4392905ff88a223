// Stand-in for the Baidu location SDK's LocationClient. There is no positioning: while started it
// reports, on the main looper, the location set in test mode (the strings "pre_latitude" and
// "pre_longitude" in the default SharedPreferences), else the default city centre, Shanghai
// People's Square, as a network fix (type 161). With a scan span of 1000 ms or more the fix
// repeats at that interval until stop(); otherwise each start() reports once.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final double DEFAULT_LATITUDE = 31.2304;
    static final double DEFAULT_LONGITUDE = 121.4737;
    /**
     * Accuracy radius given to every fix, in metres.
     */
    static final float FIX_RADIUS = 40;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            int span = option.getScanSpan();
            if (started && span >= 1000) {
                handler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String latitude = prefs.getString("pre_latitude", null);
        String longitude = prefs.getString("pre_longitude", null);
        BDLocation location = new BDLocation();
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            location.latitude = Double.parseDouble(latitude);
            location.longitude = Double.parseDouble(longitude);
        } else {
            location.latitude = DEFAULT_LATITUDE;
            location.longitude = DEFAULT_LONGITUDE;
        }
        location.radius = FIX_RADIUS;
        location.locType = BDLocation.TypeNetWorkLocation;
        return location;
    }

    /**
     * Converts a location to another coordinate system. Only "bd09ll2gcj" (Baidu bd09ll to
     * GCJ-02) is supported; the result is a new location with the other fields copied.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation location, String coorType) {
        if (!"bd09ll2gcj".equals(coorType)) {
            throw new IllegalArgumentException("unsupported coordinate conversion: " + coorType);
        }
        double x = location.getLongitude() - 0.0065;
        double y = location.getLatitude() - 0.006;
        double factor = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * factor);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * factor);
        BDLocation result = new BDLocation();
        result.longitude = z * Math.cos(theta);
        result.latitude = z * Math.sin(theta);
        result.radius = location.radius;
        result.locType = location.locType;
        return result;
    }
}
