// Stand-in for the Baidu location SDK's BDLocation: one location fix. Latitude and longitude are
// Double.MIN_VALUE until set, which callers read as "no position".
package com.baidu.location;

public class BDLocation {
    /**
     * Location type of a fix from the network.
     */
    public static final int TypeNetWorkLocation = 161;

    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    int locType;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Accuracy radius, in metres.
     */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
