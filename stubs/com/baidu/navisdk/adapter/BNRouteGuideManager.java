// Stand-in for the Baidu navigation SDK's BNRouteGuideManager: the guide screen of the route last
// planned by BaiduNaviManager. Its view is an empty FrameLayout; it keeps the route, the custom
// layer items and whether that layer is shown. Leaving with onBackPressed ends the guidance and
// tells the navigation listener.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    /**
     * A custom icon drawn on the guide map at a point.
     */
    public static class CustomizedLayerItem {
        private final double longitude;
        private final double latitude;
        private final BNRoutePlanNode.CoordinateType coordinateType;
        private final Drawable icon;
        private final int alignType;

        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType, Drawable icon, int alignType) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.coordinateType = coordinateType;
            this.icon = icon;
            this.alignType = alignType;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }

    private static BNRouteGuideManager instance;

    private List<BNRoutePlanNode> route = new ArrayList<>();
    private List<CustomizedLayerItem> customizedLayerItems = new ArrayList<>();
    private boolean customizedLayerShown;
    private OnNavigationListener listener;

    public static BNRouteGuideManager getInstance() {
        if (instance == null) {
            instance = new BNRouteGuideManager();
        }
        return instance;
    }

    void setRoute(List<BNRoutePlanNode> route) {
        this.route = route;
    }

    public List<BNRoutePlanNode> getRoute() {
        return route;
    }

    /**
     * Opens the guide for the planned route and returns its view.
     */
    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        return new FrameLayout(activity);
    }

    /**
     * Nothing is drawn or spoken, so there is nothing to resume, pause or stop.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Ends the guidance. There is no confirmation dialog, so needConfirm is not used.
     */
    public void onBackPressed(boolean needConfirm) {
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    public void onDestroy() {
        listener = null;
        customizedLayerItems = new ArrayList<>();
        customizedLayerShown = false;
    }

    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
        customizedLayerItems = new ArrayList<>(items);
    }

    public List<CustomizedLayerItem> getCustomizedLayerItems() {
        return customizedLayerItems;
    }

    public void showCustomizedLayer(boolean show) {
        customizedLayerShown = show;
    }

    public boolean isCustomizedLayerShown() {
        return customizedLayerShown;
    }

    /**
     * Replaces the end of the route being guided.
     */
    public void resetEndNodeInNavi(BNRoutePlanNode endNode) {
        if (route.isEmpty()) {
            route.add(endNode);
        } else {
            route.set(route.size() - 1, endNode);
        }
    }
}
