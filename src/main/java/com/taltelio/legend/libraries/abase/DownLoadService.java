/*
 * The update flow feeds this service an UpdateInfo. It builds a notification, creates an
 * UpdateDownloader for the app's download folder and enqueues the GET on ApiManager's client,
 * whose callbacks run on the main thread. Progress updates the notification, success hands the
 * file to the installer, and failure leaves a dismissible notice. Both end the service. Each start
 * uses the same notification id, so a second download shares the one notification.
 */
package com.taltelio.legend.libraries.abase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.taltelio.legend.libraries.abase.model.UpdateInfo;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Downloads the apk of the "abaseUpdate" extra, with its progress in a notification, then opens
 * it with the system's installer.
 */
public class DownLoadService extends Service {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "abase_update";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra is required; it is read without a null check.
        UpdateInfo updateInfo = (UpdateInfo) intent.getSerializableExtra("abaseUpdate");
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final Notification.Builder builder;
        // Android 8 and later need a channel before posting; creating an existing channel again is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(updateInfo.title).setOngoing(true);
        String directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        // The saved file takes the URL's last path segment as its name.
        String fileName = Uri.parse(updateInfo.url).getLastPathSegment();
        UpdateDownloader downloader = new UpdateDownloader(directory, fileName) {
            @Override
            public void onProgress(long current, long total) {
                // Multiplying in long before dividing keeps precision, for example 512 of 2048
                // bytes gives 25. A total of 0 or less means the size is unknown, so the percent
                // is 0 and the bar is indeterminate.
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                builder.setContentText("正在下载 " + percent + "%").setProgress(100, percent, total <= 0);
                manager.notify(NOTIFICATION_ID, builder.build());
            }

            @Override
            public void onDownloaded(File file) {
                manager.cancel(NOTIFICATION_ID);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The authority must match a FileProvider declared in the manifest as the package
                // name plus ".fileprovider".
                Uri apk = FileProvider.getUriForFile(DownLoadService.this, getPackageName() + ".fileprovider", file);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // A service has no task, so NEW_TASK is required. The read grant lets the
                // installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
                stopSelf();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                unsubscribe();
                // Removes the progress bar and makes the notice dismissible.
                builder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false);
                manager.notify(NOTIFICATION_ID, builder.build());
                stopSelf();
            }
        };
        // Uses the client built by UpdateManager.prepare, so prepare must already have run.
        ApiManager.getInstance().getRetrofit().create(UpdateService.class).get(updateInfo.url).enqueue(downloader);
        // The service is not restarted after being killed, since it would get no intent to read.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
