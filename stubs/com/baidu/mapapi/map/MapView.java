// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that draws no map. It owns one
// BaiduMap holding the map state (overlays, camera, my-location data, listeners); the shown info
// window's view is added to this layout as a child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context) {
        super(context);
        map = new BaiduMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * There are no built-in zoom buttons to show or hide.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * There is no built-in scale bar to show or hide.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * No rendering runs, so there is nothing to pause, resume or release.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
