// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, either a drawable resource or
// a view. Nothing is drawn, so the source is kept as given.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /**
     * The drawable resource id, or 0 for an icon made from a view.
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * The view, or null for an icon made from a resource.
     */
    public View getView() {
        return view;
    }
}
