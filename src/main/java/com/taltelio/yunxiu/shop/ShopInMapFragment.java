/*
 * Shows one shop on a Baidu map and starts route navigation to it. showShop reads the position,
 * name and address that ShopFragment puts in the arguments, adds a marker and zooms to it.
 * LocationManager then feeds location fixes to onReceiveLocation, which draws the user's position
 * with the latest sensor direction. Tapping the shop marker plans a route from the last fix to the
 * marker, after converting both from bd09ll to GCJ-02. The location listener and orientation
 * sensor run between registerListenerOrReceiver and unregisterListerOrReceiver.
 */
package com.taltelio.yunxiu.shop;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.core.Logger;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Shop;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.map.RoutePlanCallback;
import com.taltelio.yunxiu.map.sensor.OrientationSensorListener;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.view.ShopMarkerView;
import com.taltelio.yunxiu.shop.view.ShopMarkerViewInflated;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 地图Fragment
 */
@EFragment(R.layout.fragment_shopinmap)
public class ShopInMapFragment extends SFragment implements BDLocationListener, BaiduMap.OnMarkerClickListener,OrientationSensorListener.OrientationCallback {
    /**
     * Argument keys shared with ShopFragment.showShopInMap, which fills them.
     */
    public static final String LATITUDE="latitude";
    public static final String LONGITUDE="longitude";
    public static final String SHOP_NAME="shopname";
    public static final String SHOP_ADDRESS="shopaddress";

    @ViewById
    protected MapView mapView;

    /**
     * 返回按钮
     */
    @ViewById
    ImageView backButton;


    BaiduMap baiduMap;

    /**
     * The most recent fix; navigation needs it and refuses to start while it is null or its
     * latitude is 0.
     */
    BDLocation lastLocation;

    OrientationSensorListener locationHelper;

    /**
     * Set in showShop and read again when the shop marker is rebuilt and on the first fix.
     */
    LatLng shopLatLng;
    String shopName,shopAddress;

    MapStatus mapStatus;

    /**
     * Compared by identity in onMarkerClick to tell the shop marker apart from any other marker.
     */
    Overlay shopMarker;

    Overlay previousMarker;

    //方向传感器获取的方向角度值
    float direction=100;
    //第一次定位
    boolean firstFix=true;

    @AfterViews
    public void initMap(){
        baiduMap = mapView.getMap();
        // Normal location mode with the direction arrow enabled and the default location icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL
                , true, null));
        mapView.showZoomControls(false);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        // Created here and started in registerListenerOrReceiver, so it must exist before that
        // method runs.
        locationHelper=new OrientationSensorListener(getActivity(),this);

        //地图点击事件
        baiduMap.setOnMapClickListener(new ShopMapClickListener(this));
        showShop();
    }

    private void showShop(){
        Bundle arguments = getArguments();
        // Without arguments no marker is added and shopLatLng stays null.
        if(arguments!=null){
            double latitude = arguments.getDouble(LATITUDE);
            double longitude = arguments.getDouble(LONGITUDE);
            shopName=arguments.getString(SHOP_NAME);
            shopAddress=arguments.getString(SHOP_ADDRESS);
            shopLatLng=new LatLng(latitude, longitude);
            // The marker's look comes from an inflated view bound to a Shop that carries only the
            // name and address.
            ShopMarkerView markerView = ShopMarkerViewInflated.build(getActivity());
            Shop shop=new Shop();
            shop.setCn(shopName);
            shop.setAw(shopAddress);
            markerView.setShop(shop);
            // The view is rendered into the marker bitmap and placed at the shop position with
            // z-index 9.
            MarkerOptions options = new MarkerOptions().position(shopLatLng).icon(BitmapDescriptorFactory.fromView(markerView)).zIndex(9);
            shopMarker=baiduMap.addOverlay(options);
            // Centres on the shop at zoom level 16.
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngZoom(new LatLng(latitude, longitude), 16);
            baiduMap.animateMapStatus(u);



        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(marker==shopMarker){
            // A latitude of exactly 0 counts as no fix, the same as a null location.
            if(lastLocation!=null&&lastLocation.getLatitude()!=0){
                LoadingDialog.showLoading(getActivity());
                // Both route nodes are declared GCJ02, so the bd09ll fix is converted to that
                // system first.
                BDLocation gcj = LocationClient.getBDLocationInCoorType(lastLocation, "bd09ll2gcj");
                BNRoutePlanNode sNode=new BNRoutePlanNode(gcj.getLongitude(),gcj.getLatitude(),null,null, BNRoutePlanNode.CoordinateType.GCJ02);
                BDLocation dest=new BDLocation();
                LatLng position = marker.getPosition();
                dest.setLatitude(position.latitude);
                dest.setLongitude(position.longitude);
                // The destination is the clicked marker's position, converted in the same way.
                BDLocation destLocation = LocationClient.getBDLocationInCoorType(dest, "bd09ll2gcj");
                BNRoutePlanNode eNode=new BNRoutePlanNode(destLocation.getLongitude(),destLocation.getLatitude(),null,null, BNRoutePlanNode.CoordinateType.GCJ02);
                List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
                list.add(sNode);
                list.add(eNode);
                // The two-node list, start then end, goes to the navigator, and RoutePlanCallback
                // keeps the start node.
                BaiduNaviManager.getInstance().launchNavigator(MainActivity.getInstance(),list,1,true,new RoutePlanCallback(sNode));
            }
            else{
                ToastUtil.show("您未开启定位，无法使用导航功能");
            }
        }
        else{
            previousMarker.remove();
            previousMarker=null;
            // A tap on any other marker rebuilds the shop marker from the stored name, address and
            // position and stores the new overlay in shopMarker.
            ShopMarkerView markerView = ShopMarkerViewInflated.build(getActivity());
            Shop shop=new Shop();
            shop.setCn(shopName);
            shop.setAw(shopAddress);
            markerView.setShop(shop);
            MarkerOptions options = new MarkerOptions().position(shopLatLng).icon(BitmapDescriptorFactory.fromView(markerView)).zIndex(9);
            shopMarker=baiduMap.addOverlay(options);
        }
        return false;
    }
    /**
     * 地图定位回调
     *
     * @param location 位置信息
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes are dropped, and so are fixes that arrive after the map view is gone.
        if (location == null || mapView == null)
            return;
        lastLocation=location;
        // The accuracy radius comes from the fix; the direction is the last angle stored by
        // onOrientationChanged.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(direction)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        // Only the first fix moves the camera back to the shop; later fixes only move the location
        // dot.
        if(firstFix) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(shopLatLng.latitude + 0.003d, shopLatLng.longitude + 0.005d)).include(new LatLng(shopLatLng.latitude + 0.003d, shopLatLng.longitude - 0.005d))
                    .include(new LatLng(shopLatLng.latitude - 0.003d, shopLatLng.longitude - 0.005d)).include(new LatLng(shopLatLng.latitude - 0.003d, shopLatLng.longitude + 0.005d))
                            .include(new LatLng(lastLocation.getLatitude()+0.003d, lastLocation.getLongitude()+0.005d)).include(new LatLng(lastLocation.getLatitude()-0.003d, lastLocation.getLongitude()+0.005d))
                    .include(new LatLng(lastLocation.getLatitude()-0.003d, lastLocation.getLongitude()-0.005d)).include(new LatLng(lastLocation.getLatitude()+0.003d, lastLocation.getLongitude()-0.005d)).include(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(shopLatLng);
            baiduMap.animateMapStatus(u);
            firstFix=false;
        }
    }

    @Click
    public void onBackClick(){
        PageManager.getInstance().navigateBack(1);
    }

    //传感器获得角度
    @Override
    public void onOrientationChanged(float angle) {
        // The new angle is only stored; it appears on the map with the next location fix.
        direction=angle;
    }


    @Override
    protected void registerListenerOrReceiver() {
        Logger.debug(this,"registerListenerOrReceiver");
        super.registerListenerOrReceiver();
        // The sensor starts before the location subscription, so the first fix already has a
        // direction.
        locationHelper.start();
        LocationManager.getInstance().addListener(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        Logger.debug(this,"unregisterListerOrReceiver");
        super.unregisterListerOrReceiver();
        // Mirrors the register step, so no fixes or sensor readings arrive while the page is
        // inactive.
        locationHelper.stop();
        LocationManager.getInstance().removeListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map status is read from baiduMap before mapView, which supplied baiduMap, is
        // destroyed.
        mapStatus=baiduMap.getMapStatus();
        mapView.onDestroy();
    }
}
