/*
 * Reacts to taps on the map. When the highlighted shop marker is showing, it is removed along with
 * its info window and replaced by a plain marker at the shop's position, which is kept in
 * previousMarker. Taps with no highlighted marker change nothing, and POI taps return false.
 */
package com.taltelio.yunxiu.shop;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltelio.yunxiu.R;

class ShopMapClickListener implements BaiduMap.OnMapClickListener {
    final ShopInMapFragment fragment;

    ShopMapClickListener(ShopInMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (fragment.shopMarker != null) {
            fragment.shopMarker.remove();
            // Clearing the field makes a second tap do nothing until another highlighted marker is
            // set.
            fragment.shopMarker = null;
            fragment.baiduMap.hideInfoWindow();
            LatLng latlng = new LatLng(fragment.shopLatLng.latitude, fragment.shopLatLng.longitude);
            MarkerOptions mOption = new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_shop_normal));
            fragment.previousMarker = fragment.baiduMap.addOverlay(mOption);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }
}
