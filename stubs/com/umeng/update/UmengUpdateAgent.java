// Stand-in for the umeng update SDK's UmengUpdateAgent. The update service is not reachable, so
// a check answers "no update" (UpdateStatus.No) to the listener, on the main looper as the service
// answer would arrive; nothing is ever downloaded.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
    private static String appkey;
    private static boolean updateCheckConfig = true;
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static void setUpdateCheckConfig(boolean check) {
        updateCheckConfig = check;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void silentUpdate(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(UpdateStatus.No, null);
            }
        });
    }

    /**
     * The apk already downloaded for this offer: none, since nothing is ever downloaded.
     */
    public static File downloadedFile(Context context, UpdateResponse updateInfo) {
        return null;
    }

    /**
     * There is no package to fetch: the download starts and ends failed, with no file.
     */
    public static void startDownload(Context context, UpdateResponse updateInfo) {
        final UmengDownloadListener listener = downloadListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnDownloadStart();
                listener.OnDownloadEnd(UpdateStatus.DOWNLOAD_COMPLETE_FAIL, "");
            }
        });
    }
}
