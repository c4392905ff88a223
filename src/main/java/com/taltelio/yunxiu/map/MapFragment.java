/*
 * Shows a Baidu map centred on the device, loads shop data for the first location fix and draws
 * one marker per shop of the selected service. Location fixes arrive in onReceiveLocation; the
 * first valid fix starts MapShopListManager, whose result comes back through onLoadMapDataFinish
 * and fills itemSeekView. A selection in that view posts SeekViewItemSelectedEvent, which leads to
 * initOverlay redrawing the markers. The open shop has its marker removed and shown as an
 * InfoWindow popup instead; lastRemoveMarker and shopHashMap together let that marker be put back
 * later. Listeners are attached in registerListenerOrReceiver and released in
 * unregisterListerOrReceiver, so the two must stay paired.
 */
package com.taltelio.yunxiu.map;

import com.renrevan.plib.core.PEvent;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.AppUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Dabaojian;
import com.taltelio.yunxiu.datamodel.MapService;
import com.taltelio.yunxiu.datamodel.OpenProvince;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;
import com.taltelio.yunxiu.map.business.CityCodeBusiness;
import com.taltelio.yunxiu.map.business.LocationBusiness;
import com.taltelio.yunxiu.map.helper.MapShopListManager;
import com.taltelio.yunxiu.map.helper.NaviEvent;
import com.taltelio.yunxiu.map.helper.OrientationManager;
import com.taltelio.yunxiu.map.helper.SeekViewItemSelectedEvent;
import com.taltelio.yunxiu.map.view.MapPopView;
import com.taltelio.yunxiu.map.view.MapPopView_;
import com.taltelio.yunxiu.map.view.UnavaliableDialogView;
import com.taltelio.yunxiu.map.view.seekview.ItemSeekView2;
import com.taltelio.yunxiu.message.helper.HasUnReadMessageChangedEvent;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.push.PushManager;
import com.taltelio.yunxiu.splash.TutorialDialog;
import com.taltelio.yunxiu.splash.helper.CardChangeEvent;
import com.taltelio.yunxiu.splash.helper.PreorderChangeEvent;
import com.taltelio.yunxiu.splash.helper.ServiceChangeEvent;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TwoButtonMessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_map)
public class MapFragment extends SFragment implements BaiduMap.OnMarkerClickListener, BDLocationListener, OrientationManager.OnOrientationListener, MapShopListManager.OnMapDataLoadListener {
    LocationClient mLocClient;
    @ViewById
    protected MapView mapView;
    BaiduMap mBaiduMap;
    @ViewById
    ImageView btnMyLoaction;
    /**
     * Heading passed to the my-location arrow; it starts at 100 and is replaced by every
     * onOrientationChanged callback.
     */
    float currentDirection = 100;
    /**
     * Makes the failure dialog in onReceiveLocation appear only once per fragment instance,
     * although failed fixes keep arriving every scan period.
     */
    boolean isFirstLocationFailure = true;
    /**
     * Stays null until the first valid fix; that null-to-non-null step is what starts the one-time
     * shop load and city lookups in onReceiveLocation.
     */
    BDLocation currentLocation;

    @ViewById
    ItemSeekView2 itemSeekView;

    @ViewById
    ImageView btnCall;

    @ViewById
    ImageView btnPromotion;
    /**
     * Index into MapShopListManager's service list; -1 means nothing is selected, and initOverlay
     * then does nothing.
     */
    int currentServiceIndex = -1;
    /**
     * Kept on the fragment instance across view destruction: onDestroyView saves it and afterViews
     * restores the camera from it.
     */
    MapStatus lastStatus;
    /**
     * Maps each drawn marker to its shop; only markers present here open a popup in onMarkerClick.
     * A removed marker stays a key so showLastRemoveOverLay can still find its shop.
     */
    HashMap<Marker, Shop> shopHashMap;
    boolean isFirstInitOverlay = true;
    /**
     * 视图是否已销毁
     */
    boolean isViewDestory = false;
    /**
     * 是否第一次改变当前地图状态
     */
    boolean isFirstMapStatusChange = false;
    /**
     * 最后一个移除覆盖物marker
     */
    Marker lastRemoveMarker;

    /**
     * Set by initOverlay; btnPromotion reads its id, so the promotion button only works after a
     * service has been drawn.
     */
    MapService currentMapService;
    /**
     * Service ids whose promotion has already opened by itself; the value is only a presence flag,
     * so each id auto-opens at most once per fragment instance.
     */
    HashMap<Integer, String> promotionShowMap = new HashMap<>();

    /**
     * Set by the ChangeCity event; when non-null, initOverlay centres on this city at zoom 12
     * instead of fitting bounds around shop and user.
     */
    OpenProvince.OpenCity currentCity;

    boolean currentCityNotCover = false;
    /**
     * Lets the tutorial dialog open only after the first successful load, and only on the app's
     * first launch.
     */
    boolean isFirstRequestShopList = true;

    OrientationManager orientationManager;

    /**
     * True while the popup opened by default is still shown; the first user dismissal, by map tap
     * or new selection, logs one analytics event and clears it.
     */
    boolean isDefaultRecommand = true;

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().home();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location client is built once per fragment, not per view, so it survives view
        // re-creation; it is started and stopped in the register and unregister hooks.
        mLocClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates are requested in bd09ll, the same system the map and the shop coordinates
        // use, so fixes can be drawn directly; navigation converts them separately.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, so onReceiveLocation keeps firing while registered.
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        shopHashMap = new HashMap<>();
        MobclickAgent.onEvent(getActivity(), "home");
    }

    @AfterViews
    public void afterViews() {
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mapView.showZoomControls(false);//隐藏缩放控件
        mBaiduMap.setMyLocationEnabled(true);
        mapView.showScaleControl(false);
        // When the view is re-created after onDestroyView, the saved camera is reapplied so the
        // user returns to the same place.
        if (lastStatus != null) {
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(lastStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
        mBaiduMap.setOnMarkerClickListener(this);
        orientationManager = new OrientationManager(getActivity(), this);

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes the popup and puts the hidden marker back; clearing
                // lastRemoveMarker afterwards stops a later redraw from reopening that popup.
                if (isDefaultRecommand) {
                    isDefaultRecommand = false;
                    MobclickAgent.onEvent(getActivity(), "homeCloseDefaultRecommand");
                }
                mBaiduMap.hideInfoWindow();
                showLastRemoveOverLay();
                lastRemoveMarker = null;
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        Logger.debug(this, "MapAfterViews");
        // On re-entry with data and a fix already present, markers are redrawn with isFromUser
        // false, so the last open shop's popup comes back. The 500 ms delay runs it after the new
        // map view has settled.
        if (!isFirstEnter() && currentLocation != null && MapShopListManager.getInstance().isLoadSuccess()) {
            itemSeekView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initOverlay(false);
                }
            }, 500);
            itemSeekView.setData(MapShopListManager.getInstance().getServiceList(), currentServiceIndex);
            int resultCode = getResultCode();
            if (resultCode == RESULT_CODE_OPENPROMOTION) {
                btnPromotion();
            }
        }
        MainActivity.getInstance().setDraweLockMode(0);
        isViewDestory = false;
        MainActivity.getInstance().initNaviAfterLoadMap();
    }

    public static final int RESULT_CODE_OPENPROMOTION = 1;

    public void onEvent(NaviEvent event) {
        Marker marker = event.getMarker();
        // Both ends are converted from bd09ll to GCJ02 because the route nodes are declared as
        // GCJ02; without this the route would start and end at shifted points.
        BDLocation sLocation = LocationClient.getBDLocationInCoorType(currentLocation, "bd09ll2gcj");
        BNRoutePlanNode sNode = new BNRoutePlanNode(sLocation.getLongitude(), sLocation.getLatitude(), null, null, BNRoutePlanNode.CoordinateType.GCJ02);
        LatLng position = marker.getPosition();
        BDLocation eLocation = new BDLocation();
        eLocation.setLatitude(position.latitude);
        eLocation.setLongitude(position.longitude);
        eLocation = LocationClient.getBDLocationInCoorType(eLocation, "bd09ll2gcj");
        BNRoutePlanNode eNode = new BNRoutePlanNode(eLocation.getLongitude(), eLocation.getLatitude(), null, null, BNRoutePlanNode.CoordinateType.GCJ02);
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        // The list order matters: the current position comes first as the start node and the
        // tapped shop second as the destination.
        BaiduNaviManager.getInstance().launchNavigator(getActivity(), list, 1, true, new RoutePlanCallback(sNode));
    }

    public void onEvent(PEvent event) {
        // Any of these four events triggers a refresh of the home top bar.
        if (event instanceof HasUnReadMessageChangedEvent
                || event instanceof CardChangeEvent
                || event instanceof PreorderChangeEvent
                || event instanceof ServiceChangeEvent) {
            MainActivity.getInstance().getTopBar().home();
        }
    }

    public void onEvent(UnavaliableDialogView.ChangeCity changeCity) {
        currentCity = changeCity.getCity();
    }

    @Click
    public void btnPromotion() {
        // Example: a city id of 5 and a service id of 3 give the H5 URL followed by
        // ?cityId=5&itemId=3. The key "h5" matches PromotionDialog.BUNDLEKEY_PROMOTIONURL.
        String promotionUrl = ApiUrls.getInstance().getActivityH5Url() + "?cityId=" + MapShopListManager.getInstance().getCityId() + "&itemId=" + currentMapService.getId();
        Bundle bundle = new Bundle();
        bundle.putString("h5", promotionUrl);
        PageManager.getInstance().launchDialogWithArgs(PromotionDialog.class, bundle);
    }

    @Click
    public void btnMyLoaction() {
        // Without a fix there is nothing to centre on, so the failure dialog is shown again; this
        // call is not limited by isFirstLocationFailure.
        if (currentLocation != null) {
            LatLng ll = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        } else
            locationFailure();
    }

    @Override
    protected void registerListenerOrReceiver() {
        Logger.debug(this, "registerListenerOrReceiver");
        super.registerListenerOrReceiver();
        // Registration makes this fragment receive the onEvent overloads above, such as seek view
        // selections and navigation requests.
        SApplication.getInstance().register(this);
        orientationManager.start();
        mLocClient.registerLocationListener(this);
        mLocClient.start();
        // From here on MapShopListManager reports load results to onLoadMapDataFinish;
        // unregisterListerOrReceiver sets it back to null.
        MapShopListManager.getInstance().setOnMapDataLoadListener(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        Logger.debug(this, "unregisterListerOrReceiver");
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
        mLocClient.unRegisterLocationListener(this);
        mLocClient.stop();
        orientationManager.stop();
        MapShopListManager.getInstance().setOnMapDataLoadListener(null);
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera must be read before clear and onDestroy, because afterViews uses it to
        // restore the view.
        lastStatus = mBaiduMap.getMapStatus();
        // Markers of the destroyed view become invalid, so the map is emptied; the empty map also
        // keeps initOverlay from clearing again on the next draw.
        shopHashMap.clear();
        mBaiduMap.clear();
        mapView.onDestroy();
        isViewDestory = true;
        MainActivity.getInstance().setDraweLockMode(3);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationManager.destory();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Clicks on markers not in shopHashMap are ignored.
        if (shopHashMap.containsKey(marker)) {
            Shop shop = shopHashMap.get(marker);
            MapPopView popView = MapPopView_.build(getActivity());
            popView.setMarker(marker);
            MapService mapService = MapShopListManager.getInstance().getServiceList().get(currentServiceIndex);
            popView.setShop(shop, mapService.getId());
            popView.setCurrentLocation(currentLocation);
            InfoWindow infoWindow = new InfoWindow(popView, marker.getPosition(), 0);
            mBaiduMap.showInfoWindow(infoWindow);
            // The previously hidden marker is restored first, so only one shop at a time is shown
            // as a popup instead of a marker.
            showLastRemoveOverLay();
            // The marker is removed from the map but kept as a key in shopHashMap; its title
            // stores the shop's ugi so initOverlay can match it to the same shop after a redraw.
            marker.remove();
            marker.setTitle(shop.getUgi());
            lastRemoveMarker = marker;
        }
        return false;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix is treated as failed when both coordinates equal Double.MIN_VALUE or its location
        // type is above 161; failures only show the dialog once.
        if ((location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) || location.getLocType() > 161) {
            if (isFirstLocationFailure) {
                locationFailure();
                isFirstLocationFailure = false;
            }
        } else {
            if (mapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())//精度半径
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(currentDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // This block runs only for the first valid fix, because currentLocation is
                // assigned below.
                if (currentLocation == null) {
                    // If data is already loaded, for example after view re-creation,
                    // onLoadMapDataFinish(true) is called directly instead of loading again.
                    if (!MapShopListManager.getInstance().isLoadSuccess()) {
                        LoadingDialog.showLoading(getActivity());
                        MapShopListManager.getInstance().load(location);
                    } else {
                        onLoadMapDataFinish(true);
                    }
                    // Sent with a null listener, so its result is not handled here.
                    LocationBusiness locationBusiness = new LocationBusiness(null);
                    locationBusiness.setArgs(location.getLatitude(), location.getLongitude());
                    locationBusiness.call();

                    CityCodeBusiness cityCodeBusiness = new CityCodeBusiness(new BusinessListener<Result<Integer>>() {
                        @Override
                        public void onBusinessSuccess(BaseBusiness business, Result<Integer> obj) {
                            Integer data = obj.getData();
                            // The city code from the server becomes the push tag as a string;
                            // errors are ignored.
                            PushManager.getInstance().setTag(data.toString());
                        }

                        @Override
                        public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {

                        }
                    });
                    cityCodeBusiness.setArgs(location.getLatitude(), location.getLongitude());
                    cityCodeBusiness.call();
                }
                currentLocation = location;
            }
        }

    }

    @Override
    public void onOrientationChanged(float x) {
        currentDirection = x;
    }

    @Override
    public void onLoadMapDataFinish(boolean success) {
        LoadingDialog.dismissLoading();
        Logger.debug(this, "地图数据加载结果:" + success);
        if (success) {
            List<MapService> serviceList = MapShopListManager.getInstance().getServiceList();
            // The seek view gets the service list with no item selected; markers are drawn only
            // after a selection event sets currentServiceIndex.
            itemSeekView.setData(serviceList, -1);
            if (AppUtils.isFirstLaunch() && isFirstRequestShopList) {
                btnMyLoaction.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageManager.getInstance().launchDialog(TutorialDialog.class);
                    }
                }, 1000);
            }
            isFirstRequestShopList = false;
        } else {
            if (isFirstRequestShopList) {
                currentCityNotCover = true;
            }
            //加载失败:不覆盖
            showUnavaliable();
            MapStatusUpdate updateToDefault = MapStatusUpdateFactory
                    .newLatLng(new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude()));
            mBaiduMap.animateMapStatus(updateToDefault);
        }
    }

    public void onEvent(SeekViewItemSelectedEvent event) {
        currentServiceIndex = event.getIndex();
        // The 200 ms delay lets the seek view's selection finish before the markers are redrawn.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initOverlay(event.isFromUser());
            }
        }, 200);

    }

    public void initOverlay(boolean isFromUser) {
        if (currentServiceIndex >= 0) {
            currentMapService = MapShopListManager.getInstance().getServiceList().get(currentServiceIndex);
            List<Shop> shopList = currentMapService.getShopList();
            LatLng latLngDefault = null;
            // Old markers and the popup are cleared only if something was drawn before. A user
            // selection also discards lastRemoveMarker, so the first shop of the new service gets
            // the popup.
            if (shopHashMap.size() > 0) {
                shopHashMap.clear();
                mBaiduMap.hideInfoWindow();
                mBaiduMap.clear();
                if (isFromUser) {
                    lastRemoveMarker = null;
                    if (isDefaultRecommand) {
                        isDefaultRecommand = false;
                        MobclickAgent.onEvent(getActivity(), "homeCloseDefaultRecommand");
                    }
                }
            }
            isFirstInitOverlay = false;
            for (int i = 0; i < shopList.size(); i++) {
                OverlayOptions overlayOptions;
                Shop shop = shopList.get(i);
                List<Dabaojian> dbj = shop.getDbj();
                LatLng llB = new LatLng(shop.getLat(), shop.getLon());
                // Shops with a non-empty dbj list get the activity icon; all others get the plain
                // shop icon.
                if (dbj != null && dbj.size() > 0) {
                    overlayOptions = new MarkerOptions()
                            .position(llB)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_map_shop_activity));
                } else {
                    overlayOptions = new MarkerOptions().position(llB)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_shop));
                }
                Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);

                //显示上一个被remove的marker
                if (lastRemoveMarker != null && !isFromUser) {
                    String title = lastRemoveMarker.getTitle();
                    if (title != null && title.equals(shop.getUgi())) {
                        MapPopView popView = MapPopView_.build(MainActivity.getInstance());
                        popView.setMarker(marker);
                        popView.setCurrentLocation(currentLocation);
                        popView.setShop(shop, currentMapService.getId());
                        InfoWindow infoWindow = new InfoWindow(popView, marker.getPosition(), 0);
                        mBaiduMap.showInfoWindow(infoWindow);
                        marker.remove();
                        marker.setTitle(shop.getUgi());
                        lastRemoveMarker = marker;
                        latLngDefault = llB;
                    }
                } else if (i == 0) {
                    MapPopView popView = MapPopView_.build(MainActivity.getInstance());
                    popView.setMarker(marker);
                    popView.setCurrentLocation(currentLocation);
                    popView.setShop(shop, currentMapService.getId());
                    InfoWindow infoWindow = new InfoWindow(popView, marker.getPosition(), 0);
                    mBaiduMap.showInfoWindow(infoWindow);
                    marker.remove();
                    marker.setTitle(shop.getUgi());
                    lastRemoveMarker = marker;
                    latLngDefault = llB;
                }
                // Every new marker is stored, including one just removed for a popup, so
                // showLastRemoveOverLay can later restore it.
                shopHashMap.put(marker, shop);
            }

            //将返回的商家用视图矩形框住，首次启动和点击分类重新选择时才执行;
            if ((isFirstEnter() || isFromUser) && shopList.size() > 0) {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                MapStatusUpdate updateToDefault;
                if (currentCity == null) {
                    // Without a chosen city the view fits two boxes of ±0.003 latitude and ±0.005
                    // longitude, one around the popup shop and one around the user. Example: shop
                    // at (30.000, 120.000) and user at (30.010, 120.010) give bounds 29.997–30.013
                    // latitude and 119.995–120.015 longitude.
                    boundsBuilder.include(new LatLng(latLngDefault.latitude + 0.003, latLngDefault.longitude + 0.005));
                    boundsBuilder.include(new LatLng(latLngDefault.latitude + 0.003, latLngDefault.longitude - 0.005));
                    boundsBuilder.include(new LatLng(latLngDefault.latitude - 0.003, latLngDefault.longitude - 0.005));
                    boundsBuilder.include(new LatLng(latLngDefault.latitude - 0.003, latLngDefault.longitude + 0.005));


                    boundsBuilder.include(new LatLng(currentLocation.getLatitude() + 0.003, currentLocation.getLongitude() + 0.005));
                    boundsBuilder.include(new LatLng(currentLocation.getLatitude() - 0.003, currentLocation.getLongitude() + 0.005));
                    boundsBuilder.include(new LatLng(currentLocation.getLatitude() - 0.003, currentLocation.getLongitude() - 0.005));
                    boundsBuilder.include(new LatLng(currentLocation.getLatitude() + 0.003, currentLocation.getLongitude() - 0.005));
                    updateToDefault = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
                } else
                    updateToDefault = MapStatusUpdateFactory.newLatLngZoom(new LatLng(currentCity.getLatitude(), currentCity.getLongitude()), 12);
                isFirstMapStatusChange = true;
                mBaiduMap.animateMapStatus(updateToDefault);
            }
            // For a service with an activity the promotion button shows, and the first time each
            // service id is drawn its promotion opens by itself.
            if (currentMapService.isHasActivity()) {
                btnPromotion.setVisibility(View.VISIBLE);
                if (promotionShowMap.get(currentMapService.getId()) == null) {
                    promotionShowMap.put(currentMapService.getId(), "");
                    btnPromotion();
                }
            } else {
                btnPromotion.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Puts a normal marker back for the shop whose marker was hidden and rekeys shopHashMap from
     * the old marker to the new one. Does nothing unless lastRemoveMarker is still a key in shopHashMap.
     */
    private void showLastRemoveOverLay() {
        // The containsKey check makes a repeat call harmless: after one restore the old marker is
        // no longer a key, so no second marker is added.
        if (lastRemoveMarker != null && shopHashMap.containsKey(lastRemoveMarker)) {
            Shop shop = shopHashMap.get(lastRemoveMarker);
            List<Dabaojian> dbj = shop.getDbj();
            LatLng llB = new LatLng(shop.getLat(), shop.getLon());
            OverlayOptions overlayOptions;
            if (dbj != null && dbj.size() > 0) {
                overlayOptions = new MarkerOptions()
                        .position(llB)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.ic_map_shop_activity));
            } else {
                overlayOptions = new MarkerOptions().position(llB)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_shop));
            }
            Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            shopHashMap.remove(lastRemoveMarker);
            shopHashMap.put(marker, shop);
        }
    }

    private void showUnavaliable() {
        PageManager.getInstance().launchDialog(UnavaliableDialog.class);
    }

    private void locationFailure() {
        TwoButtonMessageDialog dialog = new TwoButtonMessageDialog(getActivity());
        dialog.setMessage("定位失败，请检查是否在第三方软件中关闭了淘汽云修的定位权限");
        dialog.setPositiveButton("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings button opens the system location settings screen.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
}
