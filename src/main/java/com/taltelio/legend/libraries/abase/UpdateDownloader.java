/*
 * Retrofit callback that saves a successful response body to directory/fileName and reports
 * progress and completion through subclass hooks. Construction subscribes to the ApiManager
 * observable on the Android main thread, so onProgress fires for DownloadProgress events while the
 * body is read. downloadFile ends that subscription whether it succeeds or fails. Subclasses
 * implement onProgress, onDownloaded and Retrofit's onFailure, which also receives errors thrown
 * while saving. An unsubscribed CompositeSubscription stays unsubscribed, so each instance serves
 * one download.
 */
package com.taltelio.legend.libraries.abase;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class UpdateDownloader implements Callback<ResponseBody>{

    private String directory;

    private String fileName;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract void onProgress(long current, long total);

    public abstract void onDownloaded(File file);

    /**
     * The subscription is made here, so build the downloader before starting the request whose
     * progress it should see.
     */
    public UpdateDownloader(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
        subscribe();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Any failure while saving, including a non-success status, goes to onFailure with the
        // same call.
        try {
            downloadFile(response);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    public File downloadFile(Response<ResponseBody> response) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream os = null;
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A non-success status or a missing body becomes an IOException such as "HTTP 404"; by
            // then the directory has already been created.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            is = response.body().byteStream();
            File file = new File(dir, fileName);
            os = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1; an existing file of the same name
            // is overwritten.
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            // onDownloaded runs before the streams are closed in the finally block.
            onDownloaded(file);
            unsubscribe();
            return file;
        } finally {
            // Runs on both success and failure; the isUnsubscribed guard makes the repeated call a
            // no-op.
            unsubscribe();
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Subscribes at once, before the download starts: the bus keeps no progress for a late
     * subscriber.
     */
    private void subscribe() {
        subscriptions.add(ApiManager.getInstance().toObservable().onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this)));
    }

    void unsubscribe() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
