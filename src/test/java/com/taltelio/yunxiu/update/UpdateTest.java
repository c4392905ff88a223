package com.taltelio.yunxiu.update;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.taltelio.legend.libraries.abase.DownLoadService;
import com.taltelio.legend.libraries.abase.UpdateDialogActivity;
import com.taltelio.legend.libraries.abase.model.UpdateInfo;
import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.about.AboutFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {
    /** The notification channel of the update's download. */
    static final String UPDATE_CHANNEL = "abase_update";
    final Application app = RuntimeEnvironment.getApplication();
    /** Activities the app asked the system to start, in order. */
    final List<Intent> started = new ArrayList<>();

    /**
     * The installed app (17) is older than the server's latest (18): the start offers the update,
     * 立即更新 downloads it with its progress in a notification, then opens the installer.
     */
    @Test
    @Config(shadows = NotificationRecorder.class)
    public void startOffersNewerVersionThenDownloadsWithProgressAndInstalls() throws Exception {
        NotificationRecorder.progress.clear();
        launch(HomeFragment_.class);
        Intent offer = waitForStarted(UpdateDialogActivity.class.getName());
        Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 2.4.0", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 预约流程更简单\n2. 会员卡支持更多门店\n3. 修复已知问题", shadowOf(dialog).getMessage().toString());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);

        waitFor(() -> started("application/vnd.android.package-archive") != null);
        Intent install = started("application/vnd.android.package-archive");
        List<Integer> progress = NotificationRecorder.progress;
        // the percent climbs while the file comes in; the notification goes once it is there
        assertTrue("progress " + progress, progress.size() > 2 && progress.stream().anyMatch(p -> p > 0 && p < 100));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue("progress " + progress, progress.get(i) >= progress.get(i - 1));
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // the installer is handed a content URI it may read, not a file path
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] apk;
        try (BufferedSource in = Okio.buffer(Okio.source(app.getContentResolver().openInputStream(install.getData())))) {
            apk = in.readByteArray();
        }
        assertEquals(262144, apk.length);
        assertEquals(((UpdateInfo) offer.getSerializableExtra("abaseUpdate")).md5, md5(apk));
        assertTrue(server.requests.contains("/app/download/yunxiu-18.apk"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().stream().noneMatch(n -> UPDATE_CHANNEL.equals(n.getChannelId())));
    }

    /**
     * With the latest version installed the start offers nothing, and the about page's check says
     * so; with an older one the same check offers the update.
     */
    @Test
    public void aboutCheckSaysNoUpdateWhenCurrentAndOffersItWhenOlder() {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 18;
        launch(HomeFragment_.class);
        waitFor(() -> server.requests.contains("/app/update"));

        openFromMyTab(R.id.layoutAbout, AboutFragment_.class);
        click(currentPage().getView().findViewById(R.id.checkUpdate));
        assertTrue(ShadowToast.showedToast("正在检测新版本"));
        waitFor(() -> "您安装的已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
        // neither the start's check nor this one offered an update
        assertNull(started(UpdateDialogActivity.class.getName()));

        installed.versionCode = 17;
        click(currentPage().getView().findViewById(R.id.checkUpdate));
        Intent offer = waitForStarted(UpdateDialogActivity.class.getName());
        assertEquals("18", ((UpdateInfo) offer.getSerializableExtra("abaseUpdate")).versionName);
    }

    /** The system's notification manager, noting the progress of each update notification posted. */
    @Implements(NotificationManager.class)
    public static class NotificationRecorder extends ShadowNotificationManager {
        static final List<Integer> progress = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            if (UPDATE_CHANNEL.equals(notification.getChannelId())) {
                progress.add(notification.extras.getInt(Notification.EXTRA_PROGRESS, -1));
            }
            super.notify(tag, id, notification);
        }
    }

    Intent waitForStarted(String className) {
        waitFor(() -> started(className) != null);
        return started(className);
    }

    /** Moves the activities started since the last look into `started`. */
    void pollStarted() {
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(i);
        }
    }

    /** The started activity of a class name or a data type. */
    Intent started(String classOrType) {
        pollStarted();
        for (Intent i : started) {
            if ((i.getComponent() != null && i.getComponent().getClassName().equals(classOrType)) || classOrType.equals(i.getType())) {
                return i;
            }
        }
        return null;
    }

    static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
