package com.taltelio.yunxiu.testmode;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltelio.stubserver.Backend;
import com.taltelio.stubserver.StubServer;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.MainActivity_;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.about.AboutFragment_;
import com.taltelio.yunxiu.config.ConfigCache;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.Topbar_;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.test.TestDatePickerFragment_;
import com.taltelio.yunxiu.test.view.CustomTimePicker;
import com.taltelio.yunxiu.view.CustomDatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestModeTest extends AppTestBase {
    static final String PHONE = "13800000015";

    /**
     * The config cache is a process-wide singleton holding the application's preferences; each
     * test runs a new application, so it starts from a new cache as a new process does.
     */
    @Before
    public void newConfigCache() throws Exception {
        java.lang.reflect.Field instance = ConfigCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Test mode from the about page: the server list of assets/server.json; picking the local
     * entry (the stand-in on 127.0.0.1:8080) restarts the app, and its requests then go there.
     */
    @Test
    public void switchServerToLocalEntry() throws Exception {
        StubServer local = Backend.start(8080);
        try {
            openTestMode();
            click(page().findViewById(R.id.openServerSwitcher));
            waitForPage(ServerSwitcherFragment_.class);
            ListView list = (ListView) page().findViewById(R.id.serverList);
            waitFor(() -> list.getChildCount() == 2);
            assertEquals(Arrays.asList("正式服务器", "本机测试"), texts(list));

            list.performItemClick(list.getChildAt(1), 1, 1);
            assertEquals("Switch to 本机测试", ShadowToast.getTextOfLatestToast());
            waitFor(() -> activity.isFinishing());
            Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity_.class.getName(), restart.getComponent().getClassName());

            // the old activity goes as the system ends it; the launcher intent starts the app anew
            int before = server.requests.size();
            controller.pause().stop().destroy();
            assertTrue(local.requests.isEmpty());
            launch(HomeFragment_.class);
            waitFor(() -> local.requests.contains("/home/init"));
            assertTrue(local.requests.toString(), local.requests.containsAll(Arrays.asList("/app/config", "/app/startInit")));
            synchronized (server.requests) {
                for (String path : server.requests.subList(before, server.requests.size())) {
                    assertTrue(path, path.startsWith("/img/"));
                }
            }
        } finally {
            local.stop();
        }
    }

    /** A location set in test mode reaches the location stand-in and the pages that read it. */
    @Test
    public void locationSettingReachesPage() {
        openTestMode();
        click(page().findViewById(R.id.openLocationSettings));
        waitForPage(LocationSettingFragment_.class);
        EditText latitude = (EditText) page().findViewById(R.id.latitudeInput);
        EditText longitude = (EditText) page().findViewById(R.id.longitudeInput);
        assertEquals("31.2304", latitude.getText().toString());
        assertEquals("121.4737", longitude.getText().toString());
        latitude.setText("39.904");
        longitude.setText("116.407");
        click(page().findViewById(R.id.saveLocation));
        waitForPage(TestModeFragment_.class);

        assertEquals("京A", platePrefixOnAddCar());
    }

    /** Saving the location with a field left empty drops the setting: the default comes back. */
    @Test
    public void emptyLocationClearsSetting() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pre_latitude", "39.904").putString("pre_longitude", "116.407").commit();
        openTestMode();
        click(page().findViewById(R.id.openLocationSettings));
        waitForPage(LocationSettingFragment_.class);
        waitFor(() -> "39.904".equals(((EditText) page().findViewById(R.id.latitudeInput)).getText().toString()));
        ((EditText) page().findViewById(R.id.latitudeInput)).setText("");
        click(page().findViewById(R.id.saveLocation));
        waitForPage(TestModeFragment_.class);
        assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("pre_longitude", null));

        assertEquals("沪A", platePrefixOnAddCar());
    }

    /** The app config is fetched at the start, kept in its cache, and read by the my tab's service call. */
    @Test
    public void appConfigFetchedCachedAndRead() {
        launch(HomeFragment_.class);
        assertTrue(server.requests.contains("/app/config"));
        assertEquals("4008200300", RuntimeEnvironment.getApplication().getSharedPreferences("appConfig", 0)
                .getString("serviceTel", null));
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(page().findViewById(R.id.layoutCallService));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否拨打4008200300?"));
    }

    /** A refused config request still lets the start go on; pages read their defaults. */
    @Test
    public void refusedConfigFallsBackToDefaults() {
        server.route("/app/config", (p, body) -> {
            throw new StubServer.ApiError("500", "config unavailable");
        });
        launch(HomeFragment_.class);
        assertTrue(server.requests.contains("/app/config"));
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        click(page().findViewById(R.id.layoutCallService));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否拨打4000000001?"));
    }

    /**
     * The date picker test page, opened by the top bar's scan icon: days and hour slots to pick
     * from; confirming posts the chosen start time.
     */
    @Test
    public void datePickerTestPage() throws Exception {
        launch(HomeFragment_.class);
        View topbar = Topbar_.build(activity, null);
        click(topbar.findViewById(R.id.imageViewScan));
        waitForPage(TestDatePickerFragment_.class);
        assertTrue(page().findViewById(R.id.timePicker) instanceof CustomTimePicker);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDatePickerDialog && dialog.isShowing());
        CustomTimePicker picker = (CustomTimePicker) dialog.findViewById(R.id.datePicker);
        NumberPicker days = (NumberPicker) picker.getChildAt(0);
        NumberPicker hours = (NumberPicker) picker.getChildAt(1);
        String day = days.getDisplayedValues()[0];
        String slot = hours.getDisplayedValues()[0];
        assertTrue(days.getDisplayedValues().length == 10 || days.getDisplayedValues().length == 11);
        assertTrue(slot, slot.matches("\\d+:00-\\d+:00"));

        List<CustomDatePickerDialog.TimeSelectEvent> picked = new ArrayList<>();
        Object subscriber = new Picked(picked);
        SApplication.getInstance().register(subscriber);
        try {
            click(dialog.findViewById(R.id.btnComfirm));
        } finally {
            SApplication.getInstance().unregister(subscriber);
        }
        assertFalse(dialog.isShowing());
        assertEquals(1, picked.size());
        long expected = new SimpleDateFormat("yyyy-MM-dd H:mm").parse(
                day.substring(day.length() - 10) + " " + slot.substring(0, slot.indexOf('-'))).getTime();
        assertEquals(expected, picked.get(0).getStartTime());
    }

    /** Collects the picked times posted on the app's event bus. */
    public static class Picked {
        final List<CustomDatePickerDialog.TimeSelectEvent> picked;

        Picked(List<CustomDatePickerDialog.TimeSelectEvent> picked) {
            this.picked = picked;
        }

        public void onEvent(CustomDatePickerDialog.TimeSelectEvent event) {
            picked.add(event);
        }
    }

    // --- helpers

    View page() {
        return currentPage().getView();
    }

    /** From the launcher: my tab, about, then the test mode entry of the about page. */
    void openTestMode() {
        launch(HomeFragment_.class);
        openFromMyTab(R.id.layoutAbout, AboutFragment_.class);
        click(page().findViewById(R.id.openTestMode));
        waitForPage(TestModeFragment_.class);
    }

    /**
     * Signs in a user without a car and opens add car from the my tab: the plate prefix it shows
     * is the one of the current location.
     */
    String platePrefixOnAddCar() {
        activity.onBackPressed();
        waitForPage(AboutFragment_.class);
        activity.onBackPressed();
        waitForPage(MyFragment_.class);
        signIn(PHONE);
        waitFor(() -> page().findViewById(R.id.layoutAddCar).getVisibility() == View.VISIBLE);
        click(page().findViewById(R.id.layoutAddCar));
        waitForPage(AddCarFragment_.class);
        TextView prefix = (TextView) page().findViewById(R.id.platePrefixTextView);
        waitFor(() -> prefix.getText().toString().matches(".A"));
        return prefix.getText().toString();
    }
}
