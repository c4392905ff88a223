/*
 * Event that carries a single map Marker, set in the constructor and returned by getMarker.
 */
package com.taltelio.yunxiu.map.helper;

import com.renrevan.plib.core.PEvent;
import com.baidu.mapapi.map.Marker;

public class NaviEvent extends PEvent {
    Marker marker;

    public NaviEvent(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

}
