package com.taltelio.yunxiu.order;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.home.view.ShopItemView;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.preorder.PreorderCancelFragment_;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.preorder.PreorderListFragment_;
import com.taltelio.yunxiu.shop.PackageDetailFragment_;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.shop.view.ShopServiceItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Appointments: booking from a shop page or a package detail (login and a car needed), and the
 * appointment list of the my tab with its detail, cancel with a reason, and delete.
 */
public class PreorderTest extends AppTestBase {
    static final String PHONE = "13800000010";
    static final String SHOP = "快修保养（浦东店）";

    /** Book from a shop page: a day and hour picked, the detail opens and the list shows it. */
    @Test
    public void bookFromShopPageThenListed() {
        signInWithCar();
        openShop();
        ShopServiceItemView service = serviceRow("小保养");
        click(service.findViewById(R.id.btnPreOrder));
        pickTomorrowAndConfirm();

        waitForPage(PreorderDetailFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains(SHOP));
        List<String> shown = texts(currentPage().getView());
        assertTrue(shown.contains("预约已提交，服务顾问会尽快确认时间安排及物料装备"));
        assertTrue(shown.contains("车牌号码:沪A12345"));
        assertEquals(1, appointments().size());
        assertEquals(101, appointments().get(0).get("serviceId"));

        openFromMyTab(R.id.layoutPreorder, PreorderListFragment_.class);
        waitFor(() -> rows().size() == 1);
        assertTrue(texts(rows().get(0)).contains(SHOP));
        assertTrue(texts(rows().get(0)).contains("预约待确认"));
    }

    /**
     * Book from a package detail: without login the button opens the login page; after login
     * the package is booked at the shop that offers it.
     */
    @Test
    public void bookFromPackageDetailAsksForLoginFirst() {
        cars().add(car());
        launch(HomeFragment_.class);
        openShop();
        click(serviceRow("大保养"));
        waitForPage(PackageDetailFragment_.class);
        click(currentPage().getView().findViewById(R.id.onPreorderClick));
        waitForPage(LoginFragment_.class);
        assertFalse(server.requests.contains("/appoint/create"));

        // signed in on the login page, which then closes
        signIn(PHONE);
        waitForPage(PackageDetailFragment_.class);
        click(currentPage().getView().findViewById(R.id.onPreorderClick));
        pickTomorrowAndConfirm();
        waitForPage(PreorderDetailFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains(SHOP));
        assertEquals(102, appointments().get(0).get("serviceId"));
        assertEquals("shop2002", appointments().get(0).get("userGlobalId"));
    }

    /**
     * Booking from a shop page: without login it opens the login page; signed in without a car
     * it opens adding a car.
     */
    @Test
    public void bookingFromShopNeedsLoginAndCar() {
        launch(HomeFragment_.class);
        openShop();
        click(serviceRow("小保养").findViewById(R.id.btnPreOrder));
        waitForPage(LoginFragment_.class);
        activity.onBackPressed();
        waitForPage(ShopFragment_.class);

        signIn(PHONE);
        click(serviceRow("小保养").findViewById(R.id.btnPreOrder));
        waitForPage(AddCarFragment_.class);
        assertEquals(activity.getString(R.string.garage_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("/appoint/create"));
    }

    /**
     * The list from the my tab: a row opens its detail; cancel asks for a reason and sends it; a
     * cancelled appointment is deleted after confirmation.
     */
    @Test
    public void appointmentDetailCancelAndDelete() {
        signInWithCar();
        book("shop2002", 101);
        openFromMyTab(R.id.layoutPreorder, PreorderListFragment_.class);
        waitFor(() -> rows().size() == 1);

        tapRow(0);
        waitForPage(PreorderDetailFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("预约已提交，服务顾问会尽快确认时间安排及物料装备"));
        assertTrue(texts(currentPage().getView()).contains("小保养"));
        assertTrue(currentPage().getView().findViewById(R.id.cancelLink).isShown());
        // only a cancelled appointment can be deleted: the server refuses, the page says so
        click(currentPage().getView().findViewById(R.id.showDeleteDialog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive));
        waitFor(() -> "删除失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, appointments().size());
        activity.onBackPressed();
        waitForPage(PreorderListFragment_.class);

        click(rows().get(0).findViewById(R.id.textViewCancel));
        waitForPage(PreorderCancelFragment_.class);
        click(currentPage().getView().findViewById(R.id.submitCancel));
        assertEquals("请选择取消理由", ShadowToast.getTextOfLatestToast());
        click(currentPage().getView().findViewById(R.id.radioButtonReasonPrice));
        EditText opinion = currentPage().getView().findViewById(R.id.opinionEdit);
        opinion.setText("太贵\uD83D\uDE1E");
        click(currentPage().getView().findViewById(R.id.submitCancel));
        assertEquals("意见不能包含表情", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("/appoint/cancel"));
        opinion.setText("价格再优惠些");
        click(currentPage().getView().findViewById(R.id.submitCancel));
        waitForPage(PreorderListFragment_.class);
        waitFor(() -> rows().size() == 1 && texts(rows().get(0)).contains("预约已取消"));
        assertEquals(7, appointments().get(0).get("status"));
        assertEquals(activity.getString(R.string.preorder_cancel_reason_price), appointments().get(0).get("cancelReason"));
        assertEquals("价格再优惠些", appointments().get(0).get("cancelOpinion"));
        // a cancelled appointment's detail offers no cancel
        tapRow(0);
        waitForPage(PreorderDetailFragment_.class);
        waitFor(() -> texts(currentPage().getView()).stream().anyMatch(t -> t.startsWith("预约已取消")));
        assertNull(withText(currentPage().getView(), "取消预约"));
        activity.onBackPressed();
        waitForPage(PreorderListFragment_.class);

        View delete = rows().get(0).findViewById(R.id.textViewDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        settle();
        click(delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.textViewPositive));
        waitFor(() -> appointments().isEmpty() && rows().isEmpty());
    }

    /** Ten rows a page: a pull-up at the end of the list asks from offset 10 and adds the rest. */
    @Test
    public void listPagesByTen() {
        signInWithCar();
        for (int i = 0; i < 12; i++) {
            book(i % 2 == 0 ? "shop2002" : "shop2001", 101);
        }
        openFromMyTab(R.id.layoutPreorder, PreorderListFragment_.class);
        ListView list = list();
        waitFor(() -> list.getAdapter().getCount() == 11);
        settle();
        pullUp((PullToRefreshListView) currentPage().getView().findViewById(R.id.listView));
        waitFor(() -> list.getAdapter().getCount() == 13);
        // a short page was the last: pulling up again asks nothing
        int asked = server.requests.size();
        settle();
        pullUp((PullToRefreshListView) currentPage().getView().findViewById(R.id.listView));
        settle();
        assertFalse(server.requests.subList(asked, server.requests.size()).contains("/appoint/list"));
        assertEquals(13, list.getAdapter().getCount());
    }

    // --- helpers ---

    Map<String, Object> car() {
        Map<String, Object> car = new HashMap<>();
        car.put("id", 1);
        car.put("license", "沪A12345");
        car.put("brandSeries", "本田 雅阁");
        car.put("modelPowerYear", "2016款 2.0L 自动 舒适版");
        car.put("isDefaultCar", 1);
        return car;
    }

    List<Map<String, Object>> cars() {
        return server.backend.data(PHONE, "cars", ArrayList::new);
    }

    List<Map<String, Object>> appointments() {
        return server.backend.data(PHONE, "appointments", ArrayList::new);
    }

    void signInWithCar() {
        cars().add(car());
        launch(HomeFragment_.class);
        signIn(PHONE);
    }

    /** From the home tab, opens the shop page of SHOP. */
    void openShop() {
        openTab(R.id.tabHome);
        waitForPage(HomeFragment_.class);
        waitFor(() -> shopItem() != null);
        click(shopItem().findViewById(R.id.shopInfoView));
        waitForPage(ShopFragment_.class);
    }

    ShopItemView shopItem() {
        List<ShopItemView> items = new ArrayList<>();
        collect(currentPage().getView(), ShopItemView.class, items);
        for (ShopItemView item : items) {
            if (texts(item).contains(SHOP)) {
                return item;
            }
        }
        return null;
    }

    ShopServiceItemView serviceRow(String name) {
        List<ShopServiceItemView> rows = new ArrayList<>();
        waitFor(() -> {
            rows.clear();
            collect(currentPage().getView(), ShopServiceItemView.class, rows);
            return rows.stream().anyMatch(r -> texts(r).contains(name));
        });
        return rows.stream().filter(r -> texts(r).contains(name)).findFirst().get();
    }

    /** In the date picker: turns the day wheel to the next day and confirms. */
    void pickTomorrowAndConfirm() {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker days = find(picker.getWindow().getDecorView(), NumberPicker.class);
        int old = days.getValue();
        days.setValue(old + 1);
        shadowOf(days).getOnValueChangeListener().onValueChange(days, old, old + 1);
        click(picker.findViewById(R.id.btnComfirm));
    }

    /** The data rows on screen (the list's first child is its pull header). */
    List<View> rows() {
        List<View> rows = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getPositionForView(list.getChildAt(i)) >= list.getHeaderViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    void tapRow(int index) {
        tapRow(rows().get(index));
    }

    /** A user looks at the list a moment (it ends its refresh 200 ms after the answer). */
    void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    static <T extends View> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }
}
