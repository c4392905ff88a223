/*
 * Map tap handler for the map fragment: a tap hides the shop info panel and turns any selected
 * shop marker back into a normal marker.
 */
package com.taltelio.yunxiu.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.taltelio.yunxiu.datamodel.ShopList;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final MapFragment2 fragment;

    MapClickListener(MapFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        fragment.hideShopInfo();
        if (fragment.selectedMarker != null) {
            fragment.selectedMarker.remove();
            // The shop is taken out under the selected marker's key, so addShopMarker can store it
            // again under the new small marker.
            ShopList.ShopV2 shop = fragment.markerShops.remove(fragment.selectedMarker);
            fragment.addShopMarker(shop);
            fragment.selectedMarker = null;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }
}
