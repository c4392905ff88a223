// Stand-in for the Baidu map SDK's Overlay: something placed on a BaiduMap; remove() takes it off
// the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    /**
     * The map holding this overlay, or null once removed.
     */
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
