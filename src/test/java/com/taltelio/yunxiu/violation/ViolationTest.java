package com.taltelio.yunxiu.violation;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.share.board.ShareDialog;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViolationTest extends AppTestBase {
    static final String PHONE = "13800000013";

    /** The my tab's violation entry lists the user's cars with their last query; "add" opens add car. */
    @Test
    public void carListShowsLastQuery() {
        addCar(101, "沪A12345", "310000", "E12345");
        addCar(102, "京A12345", null, null);
        openCarList();
        waitForText("沪A12345");
        List<String> shown = texts(rowOf("沪A12345"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2", "扣分:9", "罚款:400")));
        waitForText("京A12345");
        shown = texts(rowOf("京A12345"));
        assertTrue(shown.toString(), shown.contains("补充查询信息后可查询违章") && !shown.contains("扣分:0"));

        click(page().findViewById(R.id.onAddCar));
        waitForPage(AddCarFragment_.class);
    }

    /** Choosing a query city: provinces, then a province's cities; the pick shows on the form. */
    @Test
    public void selectQueryCity() {
        addCar(101, "沪A12345", null, null);
        openNeedInfo("沪A12345");
        click(page().findViewById(R.id.layoutViolationCity));
        waitForPage(ViolationSelectCityFragment_.class);
        pick("浙江", "杭州");
        View chips = page().findViewById(R.id.selectedContainer);
        assertEquals(Arrays.asList("上海", "杭州"), texts(chips));

        click(page().findViewById(R.id.onBack));
        waitForPage(ViolationNeedInfoEditFragment_.class);
        assertEquals("上海 杭州 ", text(R.id.textViewCitySelected));
        // 杭州 wants the last 6 of the VIN, so its row now shows
        assertEquals(View.VISIBLE, page().findViewById(R.id.layoutVIN).getVisibility());
        assertEquals("请输入车架号后6位", ((EditText) page().findViewById(R.id.editTextVIN)).getHint().toString());
        click(page().findViewById(R.id.iconViewVINExplain));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VehicleLicenseDialog);
    }

    /** The needed info: the explain icons show the licence sample; saving opens the car's violations. */
    @Test
    public void neededInfoSavedAndViolationsShown() {
        addCar(101, "沪A12345", null, null);
        openNeedInfo("沪A12345");
        assertEquals(View.GONE, page().findViewById(R.id.layoutVIN).getVisibility());
        assertEquals("请输入完整发动机号", ((EditText) page().findViewById(R.id.editTextEngineNo)).getHint().toString());

        click(page().findViewById(R.id.iconViewEngineNoExplain));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VehicleLicenseDialog && dialog.isShowing());
        dialog.dismiss();

        ((EditText) page().findViewById(R.id.editTextEngineNo)).setText("e12345");
        click(page().findViewById(R.id.onSubmit));
        waitForPage(ViolationDetailFragment_.class);
        Map<String, Object> car = cars().get(0);
        assertEquals("310000", car.get("cityIds"));
        assertEquals("E12345", car.get("engineNum"));
        waitForText("罚款200元，扣6分");
        assertEquals(Arrays.asList("沪A12345", "上海", "2", "9", "400"), header());
        waitForText("罚款200元，扣3分");
        waitForText("原因:机动车不按交通信号灯通行");

        // back skips the form; the car list has heard of the new info
        activity.onBackPressed();
        waitForPage(ViolationCarListFragment_.class);
        waitForText("扣分:9");
    }

    /** A missing or short engine number is refused on the form; nothing reaches the server. */
    @Test
    public void missingEngineNumberRefused() {
        addCar(101, "沪A12345", null, null);
        openNeedInfo("沪A12345");
        click(page().findViewById(R.id.onSubmit));
        assertEquals("请输入完整发动机号", ShadowToast.getTextOfLatestToast());

        ((EditText) page().findViewById(R.id.editTextEngineNo)).setText("E1");
        click(page().findViewById(R.id.onSubmit));
        assertEquals("请输入完整发动机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("/violation/edit"));
        assertTrue(currentPage() instanceof ViolationNeedInfoEditFragment_);
        assertEquals(null, cars().get(0).get("engineNum"));
    }

    /** The violation detail: points and fines per record, refresh asks anew, share sends its link. */
    @Test
    public void detailRefreshAndShare() {
        addCar(101, "沪A12345", "310000,330100", "E12345");
        cars().get(0).put("frameNum", "123456");
        openCarList();
        tapWhenShown("沪A12345");
        waitForPage(ViolationDetailFragment_.class);
        waitForText("罚款200元，扣6分");
        assertEquals(Arrays.asList("沪A12345", "上海;杭州", "3", "12", "550"), header());
        waitForText("地点:杭州绕城高速下沙段");
        waitForText("罚款150元，扣3分");

        int asked = count("/violation/new");
        find(page().findViewById(R.id.listView), android.widget.ListView.class).setSelection(0);
        waitForText("沪A12345");
        click(page().findViewById(R.id.imageViewRefresh));
        waitFor(() -> count("/violation/new") == asked + 1);
        waitForText("罚款150元，扣3分");

        click(page().findViewById(R.id.onShare));
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof ShareDialog);
        int shares = ShareAction.getShares().size();
        click(board.findViewById(R.id.layoutWechat));
        List<ShareAction> done = ShareAction.getShares();
        assertEquals(shares + 1, done.size());
        assertEquals(server.getUrl() + "/violation/share?id=1", done.get(shares).getShareContent().mTargetUrl);

        // one record shared as a ticket picture
        View row = waitForText("罚款150元，扣3分");
        click(((View) row.getParent()).findViewById(R.id.textViewRemind));
        board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof ShareDialog && board.isShowing());
        click(board.findViewById(R.id.layoutWechat));
        done = ShareAction.getShares();
        assertEquals(shares + 2, done.size());
        assertTrue(done.get(shares + 1).getShareContent().mMedia != null);
        assertEquals(null, done.get(shares + 1).getShareContent().mTargetUrl);
    }

    /** The car list needs a signed-in user with a car: else login, or add car with a hint. */
    @Test
    public void carListNeedsLoginAndCar() {
        launch(HomeFragment_.class);
        openFromMyTab(R.id.layoutViolation, LoginFragment_.class);

        signIn(PHONE);
        activity.onBackPressed();
        waitForPage(MyFragment_.class);
        click(page().findViewById(R.id.layoutViolation));
        waitForPage(AddCarFragment_.class);
        assertEquals(activity.getString(R.string.garage_empty), ShadowToast.getTextOfLatestToast());
    }

    /** Query cities: at most five, and a city that needs an account goes alone. */
    @Test
    public void cityPickRules() {
        addCar(101, "沪A12345", null, null);
        openNeedInfo("沪A12345");
        click(page().findViewById(R.id.layoutViolationCity));
        waitForPage(ViolationSelectCityFragment_.class);
        pick("重庆", "重庆");
        assertEquals("重庆不允许与其他城市一起查询", ShadowToast.getTextOfLatestToast());
        pick("浙江", "杭州");
        pick("浙江", "宁波");
        pick("江苏", "南京");
        pick("江苏", "苏州");
        assertEquals(5, texts(page().findViewById(R.id.selectedContainer)).size());
        pick("广东", "广州");
        assertEquals("最多支持选择5个城市", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("上海", "杭州", "宁波", "南京", "苏州"),
                texts(page().findViewById(R.id.selectedContainer)));
    }

    /** The detail of a car whose plate has no records shows the empty view. */
    @Test
    public void detailWithoutViolationsShowsEmpty() {
        addCar(101, "津A00001", "120000", "123456");
        openCarList();
        tapWhenShown("津A00001");
        waitForPage(ViolationDetailFragment_.class);
        waitFor(() -> text(R.id.textViewPlateNumber).equals("津A00001"));
        assertEquals(Arrays.asList("津A00001", "天津", "0", "0", "0"), header());
        waitForText("暂无违章记录");
    }

    /** Deleting a car from the list asks first, then removes it on the server and from the list. */
    @Test
    public void deleteCarFromList() {
        addCar(101, "沪A12345", "310000", "E12345");
        addCar(102, "京A12345", null, null);
        openCarList();
        waitForText("京A12345");
        View row = rowOf("京A12345");
        click(row.findViewById(R.id.layoutDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否删除车辆京A12345?"));
        click(topWithText(confirm.getWindow().getDecorView(), "确定"));
        ViolationCarListFragment list = (ViolationCarListFragment) currentPage();
        waitFor(() -> cars().size() == 1 && list.violationAdapter.getCount() == 1);
        waitForText("沪A12345");
        assertEquals(null, topWithText(page(), "京A12345"));
        assertEquals("沪A12345", cars().get(0).get("license"));
    }

    // --- helpers
    /**
     * Waits until a view with the text shows on the current page, scrolling its lists down as a
     * user does (back to the top at their end), and answers it.
     */
    View waitForText(String text) {
        View[] found = new View[1];
        waitFor(() -> {
            found[0] = topWithText(page(), text);
            if (found[0] == null) {
                scrollLists(page());
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void scrollLists(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) root;
            int last = list.getLastVisiblePosition();
            list.setSelection(last >= list.getCount() - 1 ? 0 : Math.max(last, list.getFirstVisiblePosition() + 1));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollLists(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    View page() {
        return currentPage().getView();
    }

    /** The detail header: plate, query cities, pending count, points, fines. */
    List<String> header() {
        return Arrays.asList(text(R.id.textViewPlateNumber), text(R.id.textViewCity), text(R.id.textViewViolationCount),
                text(R.id.textViewPoints), text(R.id.textViewMoney));
    }

    String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    /** How often the app asked the server for a path. */
    int count(String path) {
        synchronized (server.requests) {
            return Collections.frequency(server.requests, path);
        }
    }

    List<Map<String, Object>> cars() {
        return server.backend.data(PHONE, "cars", ArrayList::new);
    }

    /** Puts a car into the user's garage on the server, with its query info when given. */
    void addCar(int id, String license, String cityIds, String engineNum) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", id);
        car.put("license", license);
        car.put("isDefaultCar", cars().isEmpty() ? 1 : 0);
        car.put("carBrandName", "大众");
        car.put("carSeriesName", "朗逸");
        car.put("brandSeries", "大众 朗逸");
        car.put("cityIds", cityIds);
        car.put("engineNum", engineNum);
        cars().add(car);
    }

    void openCarList() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        openFromMyTab(R.id.layoutViolation, ViolationCarListFragment_.class);
    }

    /** From the car list, a car without query info opens the needed-info form with the default city. */
    void openNeedInfo(String license) {
        openCarList();
        tapWhenShown(license);
        waitForPage(ViolationNeedInfoEditFragment_.class);
        waitFor(() -> texts(page()).contains(license) && text(R.id.textViewCitySelected).equals("上海 "));
    }

    /** On the city page: opens a province and taps one of its cities. */
    void pick(String province, String city) {
        View sublist = page().findViewById(R.id.citySlideList);
        if (sublist.getVisibility() == View.VISIBLE) {
            click(sublist.findViewById(R.id.viewBackground));
            waitFor(() -> sublist.getVisibility() != View.VISIBLE);
        }
        tapWhenShown(province);
        View cities = sublist.findViewById(R.id.listView);
        View[] found = new View[1];
        waitFor(() -> (found[0] = topWithText(cities, city)) != null);
        tap(found[0]);
    }

    View rowOf(String license) {
        for (View v = topWithText(page(), license); v != null; v = (View) v.getParent()) {
            if (v instanceof com.taltelio.yunxiu.violation.view.ViolationCarListItemView) {
                return v;
            }
        }
        throw new AssertionError("no row of " + license);
    }

    /** Waits until a view with the text shows on the current page, then taps it as a user does. */
    void tapWhenShown(String text) {
        tap(waitForText(text));
    }


    /** The last visible text view under root with the text (later views lie on top). */
    static View topWithText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found = root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View inChild = topWithText(g.getChildAt(i), text);
                if (inChild != null) {
                    found = inChild;
                }
            }
        }
        return found;
    }
}
