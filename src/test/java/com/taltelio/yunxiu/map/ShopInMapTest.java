/*
 * Checks the map of a single shop opened from its shop page, and the navigation it starts.
 * openShopInMap walks from home to the shop's item, which it finds by text in the view tree, then
 * opens the shop page and its map. With a fix, clicking the shop marker plans a route from the
 * converted current location to the converted shop and starts the guide activity; with a zero fix
 * it shows a toast and starts nothing. The location manager is reset before each test, and MapTest
 * supplies the test location and the started-guide lookup.
 */
package com.taltelio.yunxiu.map;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.home.view.ShopItemView;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.shop.ShopInMapFragment_;
import com.taltelio.yunxiu.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One shop on the map (opened from the shop page) and navigation to it: a
 * route planned from the location to the shop reaches RoutePlanCallback, which opens
 * NaviGuideActivity. The shop is 快修保养（浦东店）, shown on the home page.
 */
public class ShopInMapTest extends AppTestBase {
    /**
     * Compared only through toString, against the marker's position and the camera target.
     */
    static final LatLng SHOP_2002 = new LatLng(31.2288, 121.518);

    @Before
    public void freshLocation() {
        // The manager's state is static and would carry an earlier test's fix or listeners into
        // this one.
        LocationManager.reset();
    }

    @Test
    public void shopMarkerPlansRouteAndOpensGuide() {
        BaiduMap map = openShopInMap();
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        Marker shop = markers.get(0);
        assertEquals(SHOP_2002.toString(), shop.getPosition().toString());
        assertTrue(texts(shop.getIcon().getView()).contains("快修保养（浦东店）"));
        // The camera opens on the shop itself, not on the fix; the fix only sets the my-location
        // data, which can arrive later, hence the wait.
        assertEquals(SHOP_2002.toString(), map.getMapStatus().target.toString());
        waitFor(() -> map.getMyLocationData() != null);
        assertEquals(31.2304, map.getMyLocationData().latitude, 1e-9);

        // a tap on the map shrinks the shop to a plain marker, a tap on that brings the labelled one back
        map.performMapClick(new LatLng(31.3, 121.3));
        assertEquals(R.mipmap.ic_map_shop_normal, map.getMarkers().get(0).getIcon().getResourceId());
        // Tapping the plain marker brings the labelled one back and leaves a single marker, so the
        // swap replaces rather than adds.
        map.performMarkerClick(map.getMarkers().get(0));
        assertEquals(1, map.getMarkers().size());
        shop = map.getMarkers().get(0);
        assertTrue(texts(shop.getIcon().getView()).contains("快修保养（浦东店）"));

        // A tap on the labelled marker starts route planning; idling the looper lets the planning
        // callback start the guide activity before it is looked up.
        map.performMarkerClick(shop);
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = MapTest.startedGuide(activity);
        BNRoutePlanNode start = (BNRoutePlanNode) guide.getSerializableExtra(NaviGuideActivity.ROUTE_PLAN_NODE);
        BDLocation here = new BDLocation();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // The start node is the default fix after the same coordinate conversion that the expected
        // value goes through.
        assertEquals(LocationClient.getBDLocationInCoorType(here, "bd09ll2gcj").getLatitude(), start.getLatitude(), 1e-9);
        List<BNRoutePlanNode> route = BNRouteGuideManager.getInstance().getRoute();
        assertEquals(2, route.size());
        BDLocation dest = new BDLocation();
        dest.setLatitude(SHOP_2002.latitude);
        dest.setLongitude(SHOP_2002.longitude);
        assertEquals(LocationClient.getBDLocationInCoorType(dest, "bd09ll2gcj").getLongitude(), route.get(1).getLongitude(), 1e-9);
        // Once the guide has started, no loading dialog is still showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());

        // the guide marks the start; back ends the guidance and closes it
        ActivityController<NaviGuideActivity> navi = Robolectric.buildActivity(NaviGuideActivity.class, guide).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BNRouteGuideManager.getInstance().isCustomizedLayerShown());
        // The first customised layer item sits at the start node's longitude.
        assertEquals(start.getLongitude(), BNRouteGuideManager.getInstance().getCustomizedLayerItems().get(0).getLongitude(), 1e-9);
        navi.get().onBackPressed();
        assertTrue(navi.get().isFinishing());
        // Runs the rest of the lifecycle so the guide activity does not stay alive into later
        // tests.
        navi.pause().stop().destroy();
    }

    @Test
    public void noFixNoNavigation() {
        MapTest.setTestLocation("0", "0");
        BaiduMap map = openShopInMap();
        // Two seconds of looper time give a fix the chance to arrive; with latitude 0 none must.
        idle(2000);
        assertNull(map.getMyLocationData());
        map.performMarkerClick(map.getMarkers().get(0));
        idle(500);
        assertEquals("您未开启定位，无法使用导航功能", ShadowToast.getTextOfLatestToast());
        // Neither a guide intent nor a lingering loading dialog may come from the refused
        // navigation.
        assertNull(MapTest.startedGuide(activity));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());

        click(currentPage().getView().findViewById(R.id.onBackClick));
        waitForPage(ShopFragment_.class);
    }

    /** Home, a shop of its list, then "查看地图" on the shop page, as a user goes. */
    private BaiduMap openShopInMap() {
        launch(HomeFragment_.class);
        // The home list loads asynchronously, so the shop item is polled until it appears.
        waitFor(() -> shopItem(currentPage().getView(), "快修保养（浦东店）") != null);
        click(shopItem(currentPage().getView(), "快修保养（浦东店）").findViewById(R.id.shopInfoView));
        waitForPage(ShopFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("快修保养（浦东店）"));
        click(currentPage().getView().findViewById(R.id.showShopInMap));
        waitForPage(ShopInMapFragment_.class);
        return find(currentPage().getView(), MapView.class).getMap();
    }

    /** The home page's shop item of a shop. */
    private static ShopItemView shopItem(View root, String name) {
        // A depth-first search that returns the first ShopItemView whose texts include the name,
        // or null when none does.
        if (root instanceof ShopItemView && texts(root).contains(name)) {
            return (ShopItemView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ShopItemView found = shopItem(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void idle(long ms) {
        // Advances the main looper's clock by the given span and runs the tasks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
