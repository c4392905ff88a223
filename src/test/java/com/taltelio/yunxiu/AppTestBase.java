package com.taltelio.yunxiu;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.taltelio.stubserver.StubServer;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.host.HostApplication;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.splash.SplashFragment_;
import com.taltelio.yunxiu.splash.WelcomFragment_;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app runs against the backend stand-in that HostApplication started and stored as its
 * server; launch() starts MainActivity_ as Android would; helpers drive the main looper while
 * requests run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected ActivityController<MainActivity_> controller;
    protected MainActivity activity;

    @Before
    public void startServer() {
        server = HostApplication.server;
    }

    @After
    public void stopAll() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // LoginManager lives as long as the process: no request of this test waits for the next one's login
        java.lang.reflect.Field listeners = LoginManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(LoginManager.getInstance())).clear();
        SApplication.getInstance().getRequestQueue().stop();
        server.stop();
    }

    /**
     * Launches the app as the launcher does and waits until the splash has handed over to the
     * given page; on a first run the welcome pages come first and are swiped to the end and
     * tapped, as a user does.
     */
    protected MainActivity launch(Class<? extends SFragment> page) {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        waitFor(() -> currentPage() != null && !(currentPage() instanceof SplashFragment_) && currentPage().getView() != null);
        if (currentPage() instanceof WelcomFragment_ && page != WelcomFragment_.class) {
            ViewPager pager = find(currentPage().getView(), ViewPager.class);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            View last = pager.getChildAt(pager.getChildCount() - 1);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    last = pager.getChildAt(i);
                }
            }
            click(last);
        }
        waitForPage(page);
        return activity;
    }

    /** Taps a tab of the tab bar (R.id.tabHome, tabDiscover, tabCarStatus, tabMy). */
    protected void openTab(int tabId) {
        click(activity.findViewById(tabId));
    }

    /**
     * Signs a phone in as the login page does after the SMS code arrived (the login page itself
     * is tested in LoginTest).
     */
    protected void signIn(String phone) {
        String code = server.backend.issueCode(phone);
        LoginManager.getInstance().login(phone, code);
        waitFor(() -> LoginManager.getInstance().isLoggedIn());
    }

    /** A car the user added earlier (on another phone): made by the server's own add endpoint; answers its id. */
    protected int addCarOnServer(String phone, String license, int brandId, int seriesId, int typeId) {
        Map<String, String> login = new HashMap<>();
        login.put("mobile", phone);
        login.put("code", server.backend.issueCode(phone));
        Map<String, String> p = new HashMap<>();
        p.put("token", (String) ((Map<?, ?>) server.call("/user/login", login)).get("token"));
        p.put("license", license);
        p.put("brandId", String.valueOf(brandId));
        p.put("seriesId", String.valueOf(seriesId));
        p.put("typeId", String.valueOf(typeId));
        return Integer.parseInt((String) server.call("/car/edit", p));
    }

    /** The first visible text view under a view that shows exactly the text; null when none. */
    protected static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a type under a view. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper, 100 ms of clock a step, until the condition holds (30 s of real time
     * at most: the stub server answers on real threads).
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached; page: " + (activity == null ? null : currentPage()) + "; requests: " + server.requests);
    }

    protected SFragment currentPage() {
        List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            android.support.v4.app.Fragment f = fragments.get(i);
            if (f instanceof SFragment && f.isAdded() && !f.isHidden()) {
                return (SFragment) f;
            }
        }
        return null;
    }

    protected void waitForPage(Class<? extends SFragment> page) {
        waitFor(() -> page.isInstance(currentPage()) && currentPage().getView() != null);
    }

    /** The texts of the visible text views under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    protected void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the current page (its pull-to-refresh view's list). */
    protected ListView list() {
        return ((PullToRefreshListView) currentPage().getView().findViewById(R.id.listView)).getRefreshableView();
    }

    /** The list's row showing the text, scrolling to the list's end, then its start, to find it. */
    protected View rowShowing(String text) {
        ListView list = list();
        for (int pass = 0; pass < 3; pass++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            list.setSelection(pass == 0 ? list.getCount() - 1 : 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a view as a user does: the nearest clickable view around it, or its list row. */
    protected void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                click(v);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                tapRow(v);
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + view);
    }

    /** Taps a row of a list as a finger does: the list's item click at the row's position. */
    protected void tapRow(View row) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the my tab, taps an entry and waits for the page it opens. */
    protected void openFromMyTab(int entry, Class<? extends SFragment> page) {
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(currentPage().getView().findViewById(entry));
        waitForPage(page);
    }

    /**
     * Books a shop for tomorrow straight on the server, as the app's booking request does;
     * answers the appointment's id.
     */
    protected int book(String shop, int serviceId) {
        long tomorrow = System.currentTimeMillis() + 24L * 60 * 60 * 1000;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/appoint/create?token=" + LoginManager.getInstance().getToken()
                    + "&userGlobalId=" + shop + "&serviceId=" + serviceId + "&appointDate=" + tomorrow).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().get("data").getAsInt();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scrolls the list to its end and drags it up past the pull threshold, as a finger does. */
    protected void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollListBy(list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 500, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
