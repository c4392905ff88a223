/*
 * Drives the app through Robolectric to check how the location manager feeds pages and how the
 * shop map behaves. Each test starts from a reset location manager and may store a test location
 * in default shared preferences. It then walks the UI as a user does through openMap, which goes
 * from home to the shop list and on to the map page, then waits for a new /shop/listInMap request
 * and for any loading dialog to close. Assertions read the BaiduMap's markers, status and location
 * data, the app's toasts, dialogs and popups, and the server's request log.
 */
package com.taltelio.yunxiu.map;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.shoplist.ShopListFragment_;
import com.taltelio.yunxiu.testmode.LocationSettingFragment;
import com.taltelio.yunxiu.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location given to pages (test-mode location, start/stop with the
 * activity) and the map of shops opened from the shop list. Seed: shops 2001-2004 lie within
 * 10 km of Shanghai's centre (the location client's default), 2005 is 12 km away.
 */
public class MapTest extends AppTestBase {
    /**
     * marker() matches these constants against marker positions with exact double equality, and
     * positions() compares their toString forms in list order, so each digit must equal the seeded
     * coordinates.
     */
    static final LatLng SHOP_2001 = new LatLng(31.188, 121.4365);
    static final LatLng SHOP_2002 = new LatLng(31.2288, 121.518);
    static final LatLng SHOP_2003 = new LatLng(31.2327, 121.4758);
    static final LatLng SHOP_2004 = new LatLng(31.213, 121.405);

    /** The location manager is a process-wide singleton: each test starts it afresh. */
    @Before
    public void freshLocation() {
        // Without the reset, getLastLocation could still hold an earlier test's fix, and the waits
        // below could pass on a stale value.
        LocationManager.reset();
    }

    @Test
    public void locationFollowsActivityAndGivesCity() {
        // The location is stored before launch, so the home page's first fix is this point, and
        // the first text on the page is the city derived from it.
        setTestLocation("30.2795", "120.1405");
        launch(HomeFragment_.class);
        assertEquals("杭州", texts(currentPage().getView()).get(0));
        assertEquals(30.2795, LocationManager.getLastLocation().getLatitude(), 1e-9);

        // While the activity is paused, the manager must not pick up the new preference: after 3 s
        // of main-looper time the last location is still the first point.
        controller.pause();
        setTestLocation("39.9087", "116.46");
        idle(3000);
        assertEquals(30.2795, LocationManager.getLastLocation().getLatitude(), 1e-9);
        // Resuming starts location again, so the second point is read and becomes the last
        // location.
        controller.resume();
        waitFor(() -> LocationManager.getLastLocation().getLatitude() == 39.9087);
        assertEquals(116.46, LocationManager.getLastLocation().getLongitude(), 1e-9);
    }

    @Test
    public void mapShowsShopsNearLocation() throws Exception {
        BaiduMap map = openMap();
        // With no test location the default fix applies: only the four shops within range get
        // markers, shop 2005 is left out, and they appear in exactly this order.
        assertEquals(positions(SHOP_2003, SHOP_2002, SHOP_2001, SHOP_2004), positions(map.getMarkers()));
        // The my-location dot and the camera target both sit on the default fix, and the opening
        // zoom is 12.
        assertEquals(31.2304, map.getMyLocationData().latitude, 1e-9);
        assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(12f, map.getMapStatus().zoom, 0);

        // the page left, the location manager no longer holds it
        Object page = currentPage();
        click(currentPage().getView().findViewById(R.id.iconViewBack));
        waitForPage(ShopListFragment_.class);
        // The listener set is a private static field read by reflection (hence get(null)); if it
        // is renamed or made non-static, this test breaks but the app does not.
        java.lang.reflect.Field listeners = LocationManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((java.util.Set<?>) listeners.get(null)).contains(page));
    }

    @Test
    public void markerTapShowsShopThenOpensIt() {
        BaiduMap map = openMap();
        View info = currentPage().getView().findViewById(R.id.shopInfoView);
        assertEquals(View.INVISIBLE, info.getVisibility());

        tap(map, SHOP_2002);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(texts(info).contains("快修保养（浦东店）"));
        assertEquals(SHOP_2002.latitude, map.getMapStatus().target.latitude, 1e-9);
        // Selecting a shop swaps its marker to the big icon; the next tap checks that the previous
        // selection gets the small one back.
        assertEquals(R.mipmap.ic_map_shop_normal_big, marker(map, SHOP_2002).getIcon().getResourceId());

        // another marker: the first goes back to its small icon, the card shows the new shop
        tap(map, SHOP_2001);
        assertEquals(R.mipmap.ic_map_shop_normal, marker(map, SHOP_2002).getIcon().getResourceId());
        assertTrue(texts(info).contains("云修汽车服务中心（徐汇店）"));
        // The count stays at four, so changing the selection leaves no extra marker behind.
        assertEquals(4, map.getMarkers().size());
        // the selected marker tapped again stays the shop's one marker
        tap(map, SHOP_2001);
        assertEquals(4, map.getMarkers().size());

        click(info.findViewById(R.id.openShopDetail));
        waitForPage(ShopFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("云修汽车服务中心（徐汇店）"));

        // "查看地图" on a shop opened from the map goes back to the map, zoomed in on the shop
        click(currentPage().getView().findViewById(R.id.showShopInMap));
        waitForPage(MapFragment2_.class);
        // Zoom 18 with the shop as target shows that the map came back focused on the shop rather
        // than reset to the fix.
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertEquals(SHOP_2001.latitude, map.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void shopCardNavigates() {
        BaiduMap map = openMap();
        tap(map, SHOP_2001);
        click(currentPage().getView().findViewById(R.id.navigateToShop));
        // startedGuide drains the queue of started activities, so it must run after the click; it
        // returns the last guide intent.
        android.content.Intent guide = startedGuide(activity);
        assertNotNull(guide.getSerializableExtra(NaviGuideActivity.ROUTE_PLAN_NODE));
        List<BNRoutePlanNode> route = BNRouteGuideManager.getInstance().getRoute();
        BDLocation shop = new BDLocation();
        shop.setLatitude(SHOP_2001.latitude);
        shop.setLongitude(SHOP_2001.longitude);
        // The route's second node is the shop after the location client's conversion into the
        // named coordinate type; the expected value goes through the same conversion, so both
        // sides match.
        assertEquals(LocationClient.getBDLocationInCoorType(shop, "bd09ll2gcj").getLatitude(), route.get(1).getLatitude(), 1e-9);
    }

    @Test
    public void mapTapHidesShopCard() {
        BaiduMap map = openMap();
        View info = currentPage().getView().findViewById(R.id.shopInfoView);
        tap(map, SHOP_2003);
        // A tap on empty map far from every shop hides the card and returns the selected marker to
        // the small icon, with the marker count unchanged.
        map.performMapClick(new LatLng(31.3, 121.3));
        idle(500);
        assertEquals(View.INVISIBLE, info.getVisibility());
        assertEquals(R.mipmap.ic_map_shop_normal, marker(map, SHOP_2003).getIcon().getResourceId());
        assertEquals(4, map.getMarkers().size());
    }

    @Test
    public void filterByService() {
        // the map opened from a shop list filtered to tyres shows the tyre shops
        BaiduMap map = openMap("轮胎");
        View page = currentPage().getView();
        assertEquals("轮胎", ((TextView) page.findViewById(R.id.textViewCategory)).getText().toString());
        // The category picked in the shop list carries over to the map: only the two shops
        // offering it get markers.
        assertEquals(positions(SHOP_2002, SHOP_2004), positions(map.getMarkers()));

        click(page.findViewById(R.id.layoutFilter));
        // The filter is a PopupWindow, reached through the application shadow's latest popup
        // rather than through the page's own views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = find(popup.getContentView(), ListView.class);
        List<String> options = new ArrayList<>();
        // Each label comes from building the adapter's row and taking its first text, so the
        // asserted list follows adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            options.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        assertEquals(java.util.Arrays.asList("全部分类", "保养", "洗车美容", "维修", "轮胎"), options);

        // options was built in adapter order, so indexOf gives the adapter position; the markers
        // change later than the click, hence the wait for three.
        pick(list, options.indexOf("洗车美容"));
        assertFalse(popup.isShowing());
        assertEquals("洗车美容", ((TextView) page.findViewById(R.id.textViewCategory)).getText().toString());
        waitFor(() -> map.getMarkers().size() == 3);
        assertEquals(positions(SHOP_2003, SHOP_2002, SHOP_2001), positions(map.getMarkers()));

        click(page.findViewById(R.id.layoutFilter));
        // The list found earlier is reused after the popup reopens; the all-categories entry
        // brings back all four markers.
        pick(list, options.indexOf("全部分类"));
        waitFor(() -> map.getMarkers().size() == 4);
    }

    @Test
    public void myLocationAndZoom() {
        BaiduMap map = openMap();
        View page = currentPage().getView();
        click(page.findViewById(R.id.iconViewZoomIn));
        click(page.findViewById(R.id.iconViewZoomIn));
        // Each button moves the level by one from the opening 12: two zoom-ins give 14, and one
        // zoom-out then gives 13.
        assertEquals(14f, map.getMapStatus().zoom, 0);
        click(page.findViewById(R.id.iconViewZoomOut));
        assertEquals(13f, map.getMapStatus().zoom, 0);

        tap(map, SHOP_2004);
        assertEquals(SHOP_2004.longitude, map.getMapStatus().target.longitude, 1e-9);
        // After a shop tap has moved the target, my-location returns the camera to the fix
        // (31.2304, 121.4737) and keeps zoom 13.
        click(page.findViewById(R.id.iconViewMyLocation));
        assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(121.4737, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(13f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void locationWithNoShopNear() {
        // Chengdu is an open city without shops
        setTestLocation("30.5728", "104.0668");
        BaiduMap map = openMap();
        assertTrue(map.getMarkers().isEmpty());
        // The camera still moves to the test point even though no marker is set.
        assertEquals(30.5728, map.getMapStatus().target.latitude, 1e-9);
        // the filter still offers every service
        click(currentPage().getView().findViewById(R.id.layoutFilter));
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Five rows: the all-categories entry plus the four services listed in filterByService.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void noFixOffersLocationSettings() {
        // latitude 0 is no fix: no shop is near, my location and navigation cannot work
        setTestLocation("0", "0");
        BaiduMap map = openMap();
        assertTrue(map.getMarkers().isEmpty());
        // With a zero fix no my-location data is set, and the my-location button opens a dialog
        // instead of moving the camera.
        assertNull(map.getMyLocationData());
        click(currentPage().getView().findViewById(R.id.iconViewMyLocation));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("定位失败，请检查是否在第三方软件中关闭了示例应用的定位权限"));
        // Empties the shadow's queue of started activities, so the next intent read is the one the
        // Settings button starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        click(withText(dialog.getWindow().getDecorView(), "设置"));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Choosing Settings opens the system location settings and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Home, the shop list, then the map button of the shop list, as a user goes; waits for the shops. */
    private BaiduMap openMap() {
        // null means no category is picked in the shop list.
        return openMap(null);
    }

    /** The same, with a category picked in the shop list's filter first. */
    private BaiduMap openMap(String listCategory) {
        launch(HomeFragment_.class);
        click(currentPage().getView().findViewById(R.id.openShopList));
        waitForPage(ShopListFragment_.class);
        if (listCategory != null) {
            // the filter's popup takes its options when it opens: the user waits for the list first
            waitForShopList();
            click(currentPage().getView().findViewById(R.id.toggleCategoryPopup));
            ListView options = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
            assertTrue(options.getAdapter().getCount() > 0);
            // Scans the adapter rows until one contains the label; the label must be there or the
            // scan runs past the adapter's end.
            int i = 0;
            while (!texts(options.getAdapter().getView(i, null, options)).contains(listCategory)) {
                i++;
            }
            pick(options, i);
            waitForShopList();
        }
        // Counting before the click lets the wait below recognise the map's own request: with 1
        // such request so far, it waits for a second.
        int asked = count("/shop/listInMap");
        click(currentPage().getView().findViewById(R.id.onMapClick));
        waitForPage(MapFragment2_.class);
        BaiduMap map = find(currentPage().getView(), MapView.class).getMap();
        waitFor(() -> count("/shop/listInMap") > asked);
        // The loading dialog may never appear or may already be closed; either case ends the wait.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) || !ShadowDialog.getLatestDialog().isShowing());
        return map;
    }

    /** The shop list has shown its answer: its refresh indicator has ended. */
    private void waitForShopList() {
        // The list is found once; the lambda then polls only its refresh state.
        PullToRefreshListView list = find(currentPage().getView(), PullToRefreshListView.class);
        waitFor(() -> list.getState() != PullToRefreshBase.State.REFRESHING);
    }

    private int count(String path) {
        int n = 0;
        // Iterates over a copy of the request log, so requests added during the loop cannot break
        // the iteration.
        for (String p : new ArrayList<>(server.requests)) {
            if (p.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The guide activity started since the last call, or null. */
    static android.content.Intent startedGuide(android.app.Activity activity) {
        android.content.Intent guide = null;
        // Reads every queued started intent and keeps the last guide one; other intents are
        // dropped, so an immediate second call returns null.
        for (android.content.Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (NaviGuideActivity.class.getName().equals(i.getComponent().getClassName())) {
                guide = i;
            }
        }
        return guide;
    }

    /** What the test-mode location page stores. */
    static void setTestLocation(String latitude, String longitude) {
        // The values are stored as strings; commit finishes the write before returning, so a
        // launch right after reads them.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(LocationSettingFragment.PREF_LATITUDE_KEY, latitude)
                .putString(LocationSettingFragment.PREF_LONGITUDE_KEY, longitude).commit();
    }

    private void pick(ListView list, int position) {
        // The position is also passed as the row id; 100 ms of looper time lets the item
        // listener's effects show.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(100);
    }

    private void tap(BaiduMap map, LatLng at) {
        // Goes through the map's own marker-click path, then runs 500 ms of looper time for the
        // card, icon and camera changes.
        map.performMarkerClick(marker(map, at));
        idle(500);
    }

    private void idle(long ms) {
        // Advances the main looper's clock by the given span and runs the tasks due within it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static Marker marker(BaiduMap map, LatLng at) {
        for (Marker m : map.getMarkers()) {
            // Exact double equality: a marker whose position was rounded or converted is not
            // found, and the error names the point asked for.
            if (m.getPosition().latitude == at.latitude && m.getPosition().longitude == at.longitude) {
                return m;
            }
        }
        throw new AssertionError("no marker at " + at);
    }

    /**
     * Both overloads map points to LatLng.toString, so expected points and markers compare as
     * ordered lists of strings.
     */
    private static List<String> positions(LatLng... points) {
        List<String> out = new ArrayList<>();
        for (LatLng p : points) {
            out.add(p.toString());
        }
        return out;
    }

    private static List<String> positions(List<Marker> markers) {
        List<String> out = new ArrayList<>();
        for (Marker m : markers) {
            out.add(m.getPosition().toString());
        }
        return out;
    }
}
