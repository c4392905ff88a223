// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: camera changes (move, zoom, fit a box).
// Zoom levels run from 3 to 21; at level z the world (360 degrees of longitude) is 256 * 2^z
// pixels wide.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 21;

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int width, int height) {
                return status;
            }
        };
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int width, int height) {
                return new MapStatus(target, current.zoom);
            }
        };
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int width, int height) {
                return new MapStatus(target, clampZoom(zoom));
            }
        };
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int width, int height) {
                return new MapStatus(current.target, clampZoom(zoom));
            }
        };
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int width, int height) {
                return new MapStatus(current.target, clampZoom(current.zoom + amount));
            }
        };
    }

    /**
     * Centres on the box and takes the largest whole zoom level at which the box fits the map.
     * Latitude spans are stretched by 1/cos(latitude), as on a Mercator map.
     */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current, int width, int height) {
                LatLng center = bounds.getCenter();
                double lonSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                        / Math.cos(Math.toRadians(center.latitude));
                double zoom = MAX_ZOOM;
                if (lonSpan > 0) {
                    zoom = Math.min(zoom, log2(width * 360.0 / (256 * lonSpan)));
                }
                if (latSpan > 0) {
                    zoom = Math.min(zoom, log2(height * 360.0 / (256 * latSpan)));
                }
                return new MapStatus(center, clampZoom((float) Math.floor(zoom)));
            }
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
