// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's camera, made by
// MapStatusUpdateFactory and applied by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    /**
     * The status after this change, for a map of width x height pixels now at current.
     */
    abstract MapStatus applyTo(MapStatus current, int width, int height);
}
