package com.taltelio.yunxiu.card;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.MainActivity_;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.change.ExchangeFragment_;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.my.MyFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardTest extends AppTestBase {
    static final String PHONE = "13800000011";

    /** My cards from the my tab: the user's coupons listed, a tap on one shows its QR code. */
    @Test
    public void myCardsListedAndQrCodeShown() {
        signInWithCar();
        openFromMyTab(R.id.layoutCard, CardListFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("新用户洗车券"));
        List<String> shown = scrollThroughList();
        assertTrue(shown.contains("保养立减50元"));
        assertTrue(shown.contains("轮胎检测券"));

        list().setSelection(1);
        waitFor(() -> list().getFirstVisiblePosition() <= 1);
        View row = rowShowing("新用户洗车券");
        // each card's header has its own colour: this one is overdue, so grey
        View next = rowShowing("保养立减50元");
        GradientDrawable header = (GradientDrawable) next.findViewById(R.id.layoutHeader).getBackground();
        assertEquals(Color.parseColor("#bfbfbf"), header.getColor().getDefaultColor());
        ImageView qr = row.findViewById(R.id.imageViewQRCode);
        assertEquals(View.GONE, qr.getVisibility());
        click(row.findViewById(R.id.layoutShowQRCode));
        assertEquals(View.VISIBLE, qr.getVisibility());
        waitFor(() -> qr.getDrawable() != null);
        String code = ((TextView) row.findViewById(R.id.textViewCode)).getText().toString();
        assertEquals(code, qr.getTag());
        click(row.findViewById(R.id.layoutShowQRCode));
        assertEquals(View.GONE, qr.getVisibility());

        // a row reused for a card whose QR code is open loads that card's code, not the one it held
        click(next.findViewById(R.id.layoutShowQRCode));
        String nextCode = ((TextView) next.findViewById(R.id.textViewCode)).getText().toString();
        View reused = list().getAdapter().getView(list().getPositionForView(next), row, list());
        ImageView reusedQr = reused.findViewById(R.id.imageViewQRCode);
        assertEquals(View.VISIBLE, reusedQr.getVisibility());
        waitFor(() -> nextCode.equals(reusedQr.getTag()));
    }

    /**
     * Franchisee cards from the my tab: the shops' member cards listed, one opens its detail with
     * its unused services; the expired tab shows the expired ones.
     */
    @Test
    public void franchiseeCardListToDetail() {
        signInWithCar();
        openFromMyTab(R.id.layoutFranchiseeCard, FranchiseeCardListFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("快修保养（海淀店）"));
        assertTrue(texts(currentPage().getView()).contains("NO.8801003001"));

        View row = rowShowing("云修汽车服务中心（朝阳店）");
        ListView list = list();
        list.performItemClick(row, list.getPositionForView(row), 0);
        waitForPage(FranchiseeCardFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("精致洗车"));
        List<String> shown = scrollThroughList();
        assertTrue(shown.contains("四轮定位"));
        assertFalse(shown.contains("打蜡"));

        // the page takes tab taps from 1 s after it opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // used then expired tapped before either answers: each tab lists its own services
        synchronized (server) {
            click(withText(currentPage().getView(), "已使用"));
            click(withText(currentPage().getView(), "已过期"));
        }
        waitFor(() -> texts(list()).contains("打蜡"));
        assertFalse(texts(list()).contains("精致洗车"));
        assertFalse(texts(list()).contains("空调清洗"));
        click(withText(currentPage().getView(), "已使用"));
        waitFor(() -> texts(list()).contains("空调清洗"));
        assertFalse(texts(list()).contains("打蜡"));
    }

    /** A MainActivity_ intent with type 5 and a member id opens that member card. */
    @Test
    public void deepLinkType5OpensMemberCard() {
        signInWithCar();
        controller.pause().stop().destroy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class);
        intent.putExtra("type", 5);
        intent.putExtra("value", "3002");
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        activity = controller.get();
        waitForPage(FranchiseeCardFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("小保养工时"));
    }

    /** Exchange: a valid code adds a coupon; empty, unknown and used codes are refused. */
    @Test
    public void exchangeCode() {
        signInWithCar();
        openFromMyTab(R.id.layoutExchange, ExchangeFragment_.class);
        EditText input = currentPage().getView().findViewById(R.id.couponInput);
        View submit = currentPage().getView().findViewById(R.id.submitCode);

        click(submit);
        assertEquals(activity.getString(R.string.change_please_enter_code), ShadowToast.getTextOfLatestToast());

        input.setText("YX2016OIL");
        click(submit);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("兑换成功"));
        List<Map<String, Object>> coupons = server.backend.data(PHONE, "coupons", ArrayList::new);
        assertEquals("机油更换8折", coupons.get(0).get("title"));

        click(submit);
        waitFor(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("NOSUCHCODE");
        click(submit);
        waitFor(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, coupons.size());
    }

    /**
     * The card pages send a signed-out user to login (then on to add a car when the account has
     * none) and a signed-in user with no car to add one, loading nothing.
     */
    @Test
    public void cardPagesNeedLoginAndCar() {
        launch(HomeFragment_.class);
        openFromMyTab(R.id.layoutCard, LoginFragment_.class);
        signIn("13800000012");
        waitForPage(AddCarFragment_.class);

        activity.onBackPressed();
        waitForPage(MyFragment_.class);
        click(currentPage().getView().findViewById(R.id.layoutFranchiseeCard));
        waitForPage(AddCarFragment_.class);
        assertEquals(activity.getString(R.string.garage_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("/coupon/list"));
        assertFalse(server.requests.contains("/card/outletList"));
    }

    /** The card list comes in pages of 10: a pull up at the end loads the rest, then paging stops. */
    @Test
    public void cardListPages() {
        List<Map<String, Object>> coupons = server.backend.data(PHONE, "coupons", ArrayList::new);
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> c = new HashMap<>();
            c.put("title", "洗车券" + i);
            c.put("description", "到店洗车一次");
            c.put("itemNames", "普通洗车");
            c.put("couponTag", "洗车券");
            c.put("colour", "#2196F3");
            c.put("code", String.valueOf(770000000000L + i));
            c.put("status", 1);
            c.put("startDate", System.currentTimeMillis());
            c.put("endDate", System.currentTimeMillis() + 86400000L);
            coupons.add(c);
        }
        signInWithCar();
        openFromMyTab(R.id.layoutCard, CardListFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("洗车券1"));
        List<String> shown = scrollThroughList();
        assertTrue(shown.contains("洗车券10"));
        assertFalse(shown.contains("洗车券11"));

        PullToRefreshListView pull = currentPage().getView().findViewById(R.id.listView);
        pullUp(pull);
        waitFor(() -> list().getAdapter().getCount() == 13);
        shown = scrollThroughList();
        assertTrue(shown.contains("洗车券12"));
        waitFor(() -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);

        // a QR code opened just before its row is scrolled away
        click(rowShowing("洗车券1").findViewById(R.id.layoutShowQRCode));
        list().setSelection(list().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Gives the user a car on the server, then starts the app and signs in. */
    void signInWithCar() {
        List<Map<String, Object>> cars = server.backend.data(PHONE, "cars", ArrayList::new);
        Map<String, Object> car = new HashMap<>();
        car.put("license", "沪A12345");
        car.put("brandSeries", "大众 朗逸");
        car.put("isDefaultCar", 1);
        cars.add(car);
        launch(HomeFragment_.class);
        signIn(PHONE);
    }

    /**
     * Scrolls the current page's list row by row from the top, as a user does; the texts of all
     * its rows (position 0 is the empty pull header).
     */
    List<String> scrollThroughList() {
        ListView list = list();
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < list.getCount(); i++) {
            int position = i;
            list.setSelection(i);
            waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            shown.addAll(texts(row));
        }
        return shown;
    }
}
