/*
 * Map screen that shows nearby shops as markers, filters them by category and shows the device
 * location. setupMap runs once the views are bound: it registers for location fixes and sends the
 * first ShopListRequest. onShopListLoaded fills the category list once, appends the shops and
 * redraws every marker. markerShops maps each marker to its shop, and selectedMarker is the one
 * drawn with a big icon while the info panel shows its shop; marker clicks, map taps and category
 * changes all keep these two in step.
 */
package com.taltelio.yunxiu.map;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopCategory;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.map.request.ShopListRequest;
import com.taltelio.yunxiu.map.sensor.OrientationSensorListener;
import com.taltelio.yunxiu.map.view.ShopInfoView;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.search.SearchFragment_;
import com.taltelio.yunxiu.shoplist.helper.FilterOptionAdapter;
import com.taltelio.yunxiu.view.IconView;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TwoButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_map2)
public class MapFragment2 extends SFragment implements AdapterView.OnItemClickListener, BDLocationListener, BaiduMap.OnMarkerClickListener, ResultCallback, OrientationSensorListener.OrientationCallback {
    /**
     * Argument key for the category chosen on the first load; its string value is parsed as an
     * int.
     */
    public static final String DEFAULT_CATEGORY_ID = "default_categoryId";
    /**
     * Result-args key. When it is true on return to this page, onReShow zooms the map to level 18.
     */
    public static final String BACK_FROM_SHOP = "back_from_shop";
    /**
     * Stays 0 when no argument is given; onShopListLoaded compares it against category ids.
     */
    int defaultCategoryId;
    /**
     * Marker currently drawn with the big icon, or null; its entry stays in markerShops.
     */
    Marker selectedMarker;
    @ViewById(R.id.layoutSearch)
    RelativeLayout searchLayout;
    @ViewById(R.id.layoutFilter)
    RelativeLayout filterLayout;
    @ViewById(R.id.iconViewBack)
    IconView backIcon;
    @ViewById(R.id.iconViewIndicator)
    IconView indicatorIcon;
    @ViewById(R.id.textViewCategory)
    TextView categoryText;
    @ViewById(R.id.iconViewMyLocation)
    IconView myLocationIcon;
    @ViewById(R.id.iconViewZoomIn)
    IconView zoomInIcon;
    @ViewById(R.id.iconViewZoomOut)
    IconView zoomOutIcon;
    @ViewById
    MapView mapView;
    @ViewById
    ShopInfoView shopInfoView;
    BaiduMap baiduMap;
    /**
     * Last accepted fix. It is null until a fix with a nonzero latitude arrives, and locateMe
     * checks it to choose between panning and the error dialog.
     */
    BDLocation location;
    PopupWindow filterPopup;
    View filterView;
    ListView filterList;
    FilterOptionAdapter filterAdapter;
    /**
     * Reports compass headings to onOrientationChanged.
     */
    OrientationSensorListener mapPresenter;
    ShopListRequest listPresenter;
    /**
     * Shops gathered for the current category; onItemClick clears it before a reload.
     */
    List<ShopList.ShopV2> shops;
    /**
     * Filled from the first reply that has categories, and shared with filterAdapter, so the
     * adapter sees the added items.
     */
    List<ShopCategory> categories;
    /**
     * Marker-to-shop lookup. When a marker is replaced, its entry is removed along with it.
     */
    HashMap<Marker, ShopList.ShopV2> markerShops;
    ShopCategory selectedCategory;
    /**
     * Position of the chosen category in categories; it stays 0 until onShopListLoaded finds the
     * default.
     */
    int selectedIndex = 0;
    /**
     * Heading in degrees for the location layer. The orientation sensor updates it and each fix
     * reads it; it starts at 100 until the first reading.
     */
    float direction = 100;
    /**
     * Panel height in pixels, read from resources on first use; 0 means not yet read.
     */
    int shopInfoHeight = 0;

    /**
     * Every reply from listPresenter arrives here; because the callback type is raw, the data is
     * cast unchecked to Result<ShopList>.
     */
    @Override
    public void onBusinessSuccess(BaseRequest request, Object data) {
        onShopListLoaded(request, (Result<ShopList>) data);
    }

    /**
     * Runs once the views are bound. The collections are created first because setupFilterPopup
     * hands categories to the adapter and marker handling relies on markerShops.
     */
    @AfterViews
    public void setupMap() {
        categories = new ArrayList<>();
        markerShops = new HashMap<>();
        Bundle b = getArguments();
        if (b != null) {
            String categoryId = b.getString(DEFAULT_CATEGORY_ID);
            if (!TextUtils.isEmpty(categoryId)) {
                // Integer.parseInt throws on a non-numeric id such as "abc"; an empty or missing
                // id leaves the default at 0.
                defaultCategoryId = Integer.parseInt(categoryId);
            }
        }
        // Needs filterLayout bound, because the popup height is the screen height minus its bottom
        // edge.
        setupFilterPopup();
        baiduMap = mapView.getMap();
        // Normal mode, with the heading arrow enabled and the default icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null)); //配置定位图层
        mapView.showZoomControls(false);
        baiduMap.setMyLocationEnabled(true);
        mapView.showScaleControl(false);

        // Fixes arrive in onReceiveLocation until onDestroyView.
        LocationManager.getInstance().addListener(this);
        baiduMap.setOnMarkerClickListener(this);
        mapPresenter = new OrientationSensorListener(getActivity(), this);
        baiduMap.setOnMapClickListener(new MapClickListener(this));
        shops = new ArrayList<>();
        listPresenter = new ShopListRequest(this);
        // The category is set before send issues the request; the reply comes back through
        // onBusinessSuccess or onBusinessError, and both dismiss the loading dialog.
        listPresenter.loadNearbyShops(defaultCategoryId);
        listPresenter.send();
        LoadingDialog.showLoading(getActivity());
    }

    @Click
    public void openSearch() {
        PageManager.getInstance().openPage(SearchFragment_.class);
    }

    @Click
    public void goBack() {
        PageManager.getInstance().navigateBack(1);
    }

    /**
     * The height is recomputed on each open from filterLayout's current bottom. For example, a
     * 1920-pixel-high screen with the bar ending at 300 gives a 1620-pixel popup. The arrow icon
     * mirrors whether the popup is open.
     */
    @Click
    public void toggleFilter() {
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
            indicatorIcon.setText(R.string.icon_common_arrow_down);
        } else {
            filterPopup.setHeight(ScreenUtils.getScreenSize()[1] - filterLayout.getBottom());
            filterPopup.showAsDropDown(filterLayout);
            // Marks the current category again each time the list opens.
            filterAdapter.setSelectedPosition(selectedIndex);
            filterAdapter.notifyDataSetChanged();
            indicatorIcon.setText(R.string.icon_common_arrow_up);
        }
    }

    /**
     * Builds the category popup only once; the null check stops repeat calls from making a second
     * window. A tap on the popup's root view outside the list rows closes it through
     * PopupDismissListener.
     */
    private void setupFilterPopup() {
        if (filterPopup == null) {
            filterView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_shoplist_filter, null);
            int[] screenSize = ScreenUtils.getScreenSize();
            filterPopup = new PopupWindow(filterView, screenSize[0], (screenSize[1] - filterLayout.getBottom()));
            filterView.setOnClickListener(new PopupDismissListener(this));
            // Style 0 turns off the popup window's animation.
            filterPopup.setAnimationStyle(0);
            filterPopup.update();
            filterList = (ListView) filterView.findViewById(R.id.listView);
            filterAdapter = new FilterOptionAdapter(categories);
            filterList.setAdapter(filterAdapter);
            filterList.setOnItemClickListener(this);
        }
    }

    /**
     * Picking the row that is already selected only closes the popup. A new row switches the
     * category, empties shops and reloads, so the old category's shops don't mix with the new
     * one's.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedIndex != position) {
            selectedCategory = categories.get(position);
            categoryText.setText(selectedCategory.getButtonText());
            selectedIndex = position;
            shops.clear();
            reloadShops();
        }
        indicatorIcon.setText(R.string.icon_common_arrow_down);
        filterPopup.dismiss();
    }

    /**
     * Needs selectedCategory set, as onItemClick does. selectedMarker is dropped because
     * refreshMarkers will clear every marker once the reply arrives.
     */
    private void reloadShops() {
        selectedMarker = null;
        hideShopInfo();
        LoadingDialog.showLoading(getActivity());
        listPresenter.loadNearbyShops(selectedCategory.getId());
        listPresenter.send();
    }

    /**
     * Pans to the last accepted fix without changing the zoom; with no fix yet, it offers the
     * location settings dialog.
     */
    @Click
    public void locateMe() {
        if (location != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            baiduMap.animateMapStatus(u);
        } else {
            showLocationError();
        }
    }

    @Click
    public void zoomIn() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    @Click
    public void zoomOut() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * Drops fixes that are null, whose latitude is exactly 0, or that arrive after mapView was
     * cleared. The location dot uses the latest sensor heading.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getLatitude() != 0 && mapView != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(direction)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // this.location is still null only before the first accepted fix, so only that fix
            // centres the map at zoom 12.
            if (this.location == null) {
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 12);
                baiduMap.animateMapStatus(u);
            }
            this.location = location;
        }
    }

    /**
     * Dialog whose positive button opens the system location settings; the negative button has no
     * listener.
     */
    private void showLocationError() {
        TwoButtonDialog d = new TwoButtonDialog(getActivity());
        d.setMessageText("定位失败，请检查是否在第三方软件中关闭了示例应用的定位权限");
        d.setPositiveButton("设置", new LocationSettingsClickListener(this));
        d.setNegativeButton("取消", null);
        d.show();
    }

    /**
     * Swaps the tapped shop's marker for a big-icon one and shows its info. A different marker
     * selected earlier is first turned back into a small one. Tapping the selected marker again
     * just redraws it big. The clicked entry is removed and put back under the new marker, so
     * markerShops keeps one entry per shop. Markers without an entry are ignored.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerShops.containsKey(marker)) {
            if (selectedMarker != null && selectedMarker != marker) {
                selectedMarker.remove();
                addShopMarker(markerShops.remove(selectedMarker));
            }
            ShopList.ShopV2 shop = markerShops.remove(marker);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(shop.getLatitude(), shop.getLongitude()));
            baiduMap.animateMapStatus(u);
            showShopInfo(shop);
            marker.remove();
            LatLng point = new LatLng(shop.getLatitude(), shop.getLongitude());
            //图标
            boolean hasPromotion = !TextUtils.isEmpty(shop.getNotices());
            // There are four big icons: member or not, crossed with whether there is notices text.
            // For example, a member shop with notices gets the VIP promotion icon.
            int icon;
            if (shop.isMember()) {
                icon = hasPromotion ? R.mipmap.ic_map_shop_vip_promotion_big : R.mipmap.ic_map_shop_vip_big;
            } else {
                icon = hasPromotion ? R.mipmap.ic_map_shop_normal_promotion_big : R.mipmap.ic_map_shop_normal_big;
            }
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory
                            .fromResource(icon));
            selectedMarker = (Marker) baiduMap.addOverlay(option);
            markerShops.put(selectedMarker, shop);
        }
        // false reports the click as not consumed.
        return false;
    }

    /**
     * Adds a small-icon marker for a shop and records it in markerShops. It is used for the full
     * redraw and to restore a deselected marker; MapClickListener also calls it.
     */
    void addShopMarker(ShopList.ShopV2 shop) {
        LatLng point = new LatLng(shop.getLatitude(), shop.getLongitude());
        //图标
        boolean hasPromotion = !TextUtils.isEmpty(shop.getNotices());
        // Same member-and-notices choice as in onMarkerClick, but with the small icons.
        int icon;
        if (shop.isMember()) {
            icon = hasPromotion ? R.mipmap.ic_map_shop_vip_promotion : R.mipmap.ic_map_shop_vip;
        } else {
            icon = hasPromotion ? R.mipmap.ic_map_shop_normal_promotion : R.mipmap.ic_map_shop_normal;
        }
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory
                        .fromResource(icon));
        Marker marker = (Marker) baiduMap.addOverlay(option);
        markerShops.put(marker, shop);
    }

    /**
     * Only stores the heading; the next location fix displays it.
     */
    @Override
    public void onOrientationChanged(float orientationDegress) {
        this.direction = orientationDegress;
    }

    /**
     * The loading dialog is dismissed even when the data is null. Categories are copied only while
     * the list is still empty, and the default's index is found by id; if no id matches,
     * selectedIndex and the label stay as they were. Shops are appended rather than replaced, so a
     * fresh list needs shops cleared first, and then every marker is redrawn.
     */
    public void onShopListLoaded(BaseRequest request, Result<ShopList> shopListResult) {
        ShopList shopList = shopListResult.getData();
        if (shopList != null) {
            List<ShopCategory> shopCategories = shopList.getCateFilter();
            if (categories.size() == 0) {
                categories.addAll(shopCategories);
                for (int i = 0; i < shopCategories.size(); i++) {
                    ShopCategory c = shopCategories.get(i);
                    if (c.getId() == defaultCategoryId) {
                        categoryText.setText(c.getButtonText());
                        selectedIndex = i;
                        break;
                    }
                }
            }
            shops.addAll(shopList.getShopList());
            refreshMarkers();
        }
        LoadingDialog.dismissLoading();
    }

    /**
     * Shows the server message as a toast and ends the loading dialog; shops and markers stay as
     * they were.
     */
    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String message) {
        ToastUtil.show(message);
        LoadingDialog.dismissLoading();
    }

    /**
     * Clears all overlays, including any big selected marker, and rebuilds one small marker per
     * shop.
     */
    private void refreshMarkers() {
        baiduMap.clear();
        markerShops.clear();
        for (int i = 0; i < shops.size(); i++) {
            ShopList.ShopV2 shopV2 = shops.get(i);
            addShopMarker(shopV2);
        }
    }

    /**
     * When the panel is hidden, it fades in over 200 ms while sliding up from shopInfoHeight
     * pixels below. When it is already visible, only the shop is swapped, with no animation. The
     * category id is passed only once a category has been picked from the filter.
     */
    private void showShopInfo(ShopList.ShopV2 shopV2) {
        if (shopInfoView.getVisibility() == View.INVISIBLE) {
            shopInfoView.setVisibility(View.VISIBLE);
            shopInfoView.setShop(shopV2);
            if (selectedCategory != null) {
                shopInfoView.setCategoryId(selectedCategory.getId());
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            if (shopInfoHeight == 0) {
                shopInfoHeight = getResources().getDimensionPixelSize(R.dimen.map_shopinfo_height);
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, shopInfoHeight, 0);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(200);
            shopInfoView.startAnimation(animationSet);
        } else {
            shopInfoView.setShop(shopV2);
        }
    }

    /**
     * Fades the panel out and slides it down over 200 ms. ShopInfoHideListener sets it INVISIBLE
     * when the animation ends, so the view stays visible while it plays. Calling this while the
     * panel is hidden does nothing.
     */
    final void hideShopInfo() {
        if (shopInfoView.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            if (shopInfoHeight == 0) {
                shopInfoHeight = getResources().getDimensionPixelSize(R.dimen.map_shopinfo_height);
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, shopInfoHeight);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(200);
            shopInfoView.startAnimation(animationSet);
            animationSet.setAnimationListener(new ShopInfoHideListener(this));
        }
    }

    /**
     * Zooms to level 18 only when the result args carry BACK_FROM_SHOP as true; any other return
     * leaves the map as it is.
     */
    @Override
    protected void onReShow() {
        super.onReShow();
        Bundle r = getResultArgs();
        if (r != null) {
            boolean changeZoom = r.getBoolean(BACK_FROM_SHOP, false);
            if (changeZoom) {
                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18f);
                baiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * Runs before MapFragment2_ nulls the view fields, so mapView is still set for onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setupMap adds it again when the view is made anew.
        LocationManager.getInstance().removeListener(this);
        mapView.onDestroy();
    }
}
