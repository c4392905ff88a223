/*
 * Gathers small app-level helpers. It reads the version name to tell whether this version is
 * starting for the first time, and it picks a storage directory and reads the debuggable flag. It
 * also shows a tagged notification that opens the app and remembers in the default preferences
 * that it was shown. init() must run once at startup before isFirstLaunch() gives a real answer.
 */
package com.renrevan.plib.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renrevan.plib.core.PApplication;

import java.io.File;

/**
 * 应用信息工具类：版本、首次启动、存储目录、调试模式、应用通知
 */
public class AppUtils {
    private static final String KEY_LAST_VERSION = "plib_last_run_version";
    private static final String KEY_NOTIFICATION_SHOWN = "plib_app_notification_shown";
    private static final String CHANNEL_ID = "app";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Stays false until init() runs, and is computed only once per process.
     */
    private static boolean firstLaunch;

    /**
     * 应用启动时调用一次：记下当前版本，并判断本版本是否首次启动
     */
    public static void init() {
        String current = getVersionName();
        PreferenceManager prefs = PreferenceManager.getDefaultManager();
        // If no version has been stored yet, the stored value is null and fails the comparison. So
        // both a new install and a version change count as a first launch, and the new version is
        // saved only in that case.
        firstLaunch = !current.equals(prefs.getString(KEY_LAST_VERSION, null));
        if (firstLaunch) {
            prefs.putString(KEY_LAST_VERSION, current).commit();
        }
    }

    /**
     * 当前版本是否首次启动（新安装或升级后的第一次），以init()时的判断为准
     */
    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * 当前版本名，如 "2.1.0"
     */
    public static String getVersionName() {
        Context context = PApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 应用存储目录：外部存储可用时为应用的外部文件目录，否则为内部文件目录
     */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /**
     * 是否是可调试（debug）包
     */
    public static boolean isDebugMode() {
        return (PApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 应用通知是否还未显示过
     */
    public static boolean shouldShowNotification() {
        // The flag is kept as the string "true" in the default preferences; anything else,
        // including the key being absent, means the notification has not been shown yet.
        return !"true".equals(PreferenceManager.getDefaultManager().getString(KEY_NOTIFICATION_SHOWN, null));
    }

    /**
     * 移除标题为title的应用通知
     */
    public static void clearNotification(Context context, String title) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are identified by tag and id. Since the id is always the same, the title
        // alone picks which one is removed, and it must match the title used in showNotification.
        nm.cancel(title, NOTIFICATION_ID);
    }

    /**
     * 显示应用通知（标题、图标），点击打开应用；之后shouldShowNotification()为false
     */
    public static void showNotification(Context context, String title, int iconRes) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. The channel id is fixed while its visible name
            // is set from the title each time, so every title shares one channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(iconRes).setContentTitle(title).setAutoCancel(true);
        if (launch != null) {
            // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags));
        }
        // Showing again with the same title replaces the earlier notification, while a different
        // title adds a second one.
        nm.notify(title, NOTIFICATION_ID, builder.build());
        PreferenceManager.getDefaultManager().putString(KEY_NOTIFICATION_SHOWN, "true").commit();
    }
}
