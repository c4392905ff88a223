/*
 * Drives the message center, service notifications and push handling through the UI, checking the
 * results against the server's stored data for one user. Each test launches the home page and
 * signs in. It then clicks rows, or delivers notification intents, and waits for the expected page
 * and texts. server.backend.data reads and writes that user's areas: messages, appointments,
 * orders and cars. giveCar sets data up before sign-in. deliver hands MainActivity an intent the
 * way a tapped notification would. orderShop reads an order's shop name to compare with what a
 * page shows.
 */
package com.taltelio.yunxiu.message;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.MainActivity_;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.card.CardListFragment_;
import com.taltelio.yunxiu.card.FranchiseeCardFragment_;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.order.OrderDetailFragment_;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.web.WebFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {
    /**
     * The one user these tests sign in as; every server lookup is keyed by it.
     */
    static final String PHONE = "13800000021";

    /**
     * Message center: unread messages show the mark on the home top bar, which opens the list;
     * listed messages are read on the server and the mark is gone on return.
     */
    @Test
    public void messageCenterListsAndMarksRead() {
        launch(HomeFragment_.class);
        View mark = activity.findViewById(R.id.messageView);
        // Before sign-in the mark is hidden; the wait below shows that signing in brings it up.
        assertEquals(View.GONE, mark.getVisibility());
        signIn(PHONE);
        waitFor(() -> mark.getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.onMessageClick));
        waitForPage(MessageFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("春季保养节"));
        List<String> shown = texts(currentPage().getView());
        // Order is checked by where each title falls in the page's texts: a smaller index is shown
        // higher.
        assertTrue(shown.indexOf("春季保养节") < shown.indexOf("新人卡券已到账"));
        // Opening the list must have marked each stored message read; comparing with Boolean true
        // makes a missing flag fail too.
        for (Map<String, Object> m : server.backend.<List<Map<String, Object>>>data(PHONE, "messages", ArrayList::new)) {
            assertEquals(true, m.get("read"));
        }

        activity.onBackPressed();
        waitForPage(HomeFragment_.class);
        // The view is looked up again after returning; with nothing unread the mark is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.messageView).getVisibility());
    }

    /**
     * A message opens what its jump type names: a member card (2), the card list (3), a page
     * address (1); type 0 stays on the list.
     */
    @Test
    public void messageOpensItsPage() {
        // A default car is stored before sign-in, since a user without a car is asked to add one
        // after login.
        giveCar();
        launch(HomeFragment_.class);
        signIn(PHONE);
        waitFor(() -> activity.findViewById(R.id.messageView).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.onMessageClick));
        waitForPage(MessageFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("春季保养节"));

        click(rowShowing("欢迎使用云修"));
        // Checked straight after the click: a type 0 message leaves the list on top.
        assertSame(MessageFragment_.class, currentPage().getClass());

        click(rowShowing("会员卡服务上线"));
        waitForPage(FranchiseeCardFragment_.class);
        // Waiting for the card's service text shows the card's data loaded, not just that the page
        // opened.
        waitFor(() -> texts(currentPage().getView()).contains("精致洗车"));

        // Each target page sits over the list, so back returns to it for the next row.
        activity.onBackPressed();
        waitForPage(MessageFragment_.class);
        click(rowShowing("新人卡券已到账"));
        waitForPage(CardListFragment_.class);

        activity.onBackPressed();
        waitForPage(MessageFragment_.class);
        click(rowShowing("春季保养节"));
        waitForPage(WebFragment_.class);
    }

    /**
     * Service notifications: the message center's "服务通知" opens the user's appointments and
     * orders, newest first; an appointment opens its appointment, an order its order.
     */
    @Test
    public void serviceNotificationsOpenTheirAppointmentOrOrder() {
        giveCar();
        launch(HomeFragment_.class);
        signIn(PHONE);
        // The booking gives the notification list an appointment next to the user's orders.
        book("shop2001", 0);
        waitFor(() -> activity.findViewById(R.id.messageView).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.onMessageClick));
        waitForPage(MessageFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("服务通知"));

        click(rowShowing("服务通知"));
        waitForPage(ServiceNotificationFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("预约待确认"));
        List<String> shown = texts(currentPage().getView());
        assertTrue(shown.indexOf("预约待确认") < shown.indexOf("工单已创建"));

        tapRow(rowShowing("预约待确认"));
        waitForPage(PreorderDetailFragment_.class);
        // The expected shop is read from the stored appointment rather than written in, so it
        // matches whatever the server assigned.
        String shop = (String) server.backend.<List<Map<String, Object>>>data(PHONE, "appointments", ArrayList::new).get(0).get("shopName");
        waitFor(() -> texts(currentPage().getView()).contains(shop));

        activity.onBackPressed();
        waitForPage(ServiceNotificationFragment_.class);
        tapRow(rowShowing("工单已创建"));
        waitForPage(OrderDetailFragment_.class);
        // orderShop(8001) fetches the shop of order 8001, which the detail page must show.
        waitFor(() -> texts(currentPage().getView()).contains(orderShop(8001)));
    }

    /**
     * Service notifications come 10 a page: a push with the list's address opens it, pulling up
     * adds the rest from offset 10, and after a short page pulling up is off.
     */
    @Test
    public void serviceNotificationsPageByTen() {
        giveCar();
        launch(HomeFragment_.class);
        signIn(PHONE);
        // Nine appointments plus the user's other notifications give 12 items: 10 on the first
        // page, 2 on the next.
        for (int i = 0; i < 9; i++) {
            book("shop2001", 0);
        }
        // Type 3 with the notification list's address opens that list, while another address opens
        // a web page.
        deliver(3, server.getUrl() + "/message/notification");
        waitForPage(ServiceNotificationFragment_.class);
        PullToRefreshListView pull = currentPage().getView().findViewById(R.id.listView);
        ListView list = pull.getRefreshableView();
        // ListView's getCount includes header and footer views, so they are taken off to count
        // rows.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        // Advancing the main looper a second lets work scheduled after the first load run before
        // the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        pullUp(pull);
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
        // The second page holds 12 − 10 = 2 items, fewer than 10, so only pulling from the start
        // is left.
        waitFor(() -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /** Push: the logged-in user's alias is set on the push service and cleared at logout. */
    @Test
    public void pushAliasFollowsLogin() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        // Checked straight after signIn: the alias is the phone with a leading u.
        assertEquals("u" + PHONE, JPushInterface.getAlias());

        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(currentPage().getView().findViewById(R.id.textViewLogout));
        // Logout goes through a confirm dialog; its positive button carries it out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive));
        assertEquals("", JPushInterface.getAlias());
    }

    /** A notification intent of each type MainActivity handles opens its page; others are ignored. */
    @Test
    public void notificationIntentsOpenTheirPages() {
        giveCar();
        launch(HomeFragment_.class);
        signIn(PHONE);

        // book returns the new appointment's id, which type 1 takes as its value.
        String appointment = String.valueOf(book("shop2001", 0));
        deliver(1, appointment);
        waitForPage(PreorderDetailFragment_.class);
        String shop = (String) server.backend.<List<Map<String, Object>>>data(PHONE, "appointments", ArrayList::new).get(0).get("shopName");
        waitFor(() -> texts(currentPage().getView()).contains(shop));

        deliver(2, "8001");
        waitForPage(OrderDetailFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains(orderShop(8001)));

        deliver(3, server.getUrl() + "/h5/activity?id=spring");
        waitForPage(WebFragment_.class);

        // Type 4 needs no value, so an empty one is sent.
        deliver(4, "");
        waitForPage(CardListFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("新用户洗车券"));

        deliver(5, "3001");
        waitForPage(FranchiseeCardFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("精致洗车"));

        // The page and back stack are noted so that any navigation caused by the unhandled type 9
        // would show up.
        SFragment before = currentPage();
        int pages = activity.getSupportFragmentManager().getBackStackEntryCount();
        deliver(9, "3001");
        // Idling first gives a wrongly handled intent time to navigate; otherwise the checks could
        // pass only because nothing had run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(before, currentPage());
        assertEquals(pages, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Hands MainActivity a notification's intent as the push service does when it is tapped. */
    void deliver(int type, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        // newIntent hands the intent to the running activity, and idling the main looper lets any
        // page change finish before the caller checks.
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the shop name of the user's order with this id, failing the test when no such order
     * exists.
     */
    String orderShop(int id) {
        // asked through the server, which makes the user's orders on first use
        Map<String, String> p = new java.util.HashMap<>();
        // The request carries the current token, so this must run after sign-in.
        p.put("token", UserSettings.getInstance().getPreToken());
        server.call("/order/list", p);
        for (Map<String, Object> o : server.backend.<List<Map<String, Object>>>data(PHONE, "orders", ArrayList::new)) {
            // Ids are compared as Integer objects, so a match needs the stored id to be an Integer
            // equal to the argument.
            if (Integer.valueOf(id).equals(o.get("id"))) {
                return (String) o.get("shopName");
            }
        }
        throw new AssertionError("no order " + id);
    }

    /**
     * Stores one car, flagged as default, in the user's car list; the tests call it before signing
     * in.
     */
    void giveCar() {
        Map<String, Object> car = new HashMap<>();
        car.put("license", "沪A54321");
        car.put("brandSeries", "大众 朗逸");
        car.put("isDefaultCar", 1);
        server.backend.<List<Map<String, Object>>>data(PHONE, "cars", ArrayList::new).add(car);
    }
}
