/*
 * Downloads one task's URL to its file path with a single HTTP GET and is meant to run on a worker
 * thread. It can resume a partial file through a Range request. Start, progress, completion,
 * failure and cancellation are all posted to the handler, and the task object carries the file
 * size and byte count that the posted callbacks read.
 */
package com.renrevan.plib.download;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务的执行：在工作线程上用HTTP GET把task的url下载到task的文件路径，
 * 开始、进度、完成、失败、取消经handler回调listener
 */
public class DownloadJob implements Runnable {
    /**
     * Progress is posted at most once per 200 ms so the handler thread is not flooded with one
     * callback per 8 KB read.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final int TIMEOUT_MS = 15000;

    final DownloadTask task;
    final DownloadListener listener;
    private final Handler handler;

    public DownloadJob(DownloadTask task, DownloadListener listener, Handler handler) {
        this.task = task;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Cleared before the start callback is posted, so listeners see the task as running.
        task.setPaused(false);
        handler.post(new DownloadStartTask(this));
        File file = new File(task.getFilePath());
        HttpURLConnection conn = null;
        try {
            // Resuming is tried only when the task allows it and a file already exists; otherwise
            // the download starts from zero and sends no Range header.
            long existing = task.isResumable() && file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (existing > 0) {
                // For example, 1000 bytes on disk give "bytes=1000-", asking the server for
                // everything from offset 1000 on.
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = conn.getResponseCode();
            // Any status other than 200 or 206 counts as a failure. No body is read, the existing
            // file is left as it is, and the finally block still disconnects.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                handler.post(new DownloadFailTask(this, DownloadListener.ERROR_CODE_OTHER));
                return;
            }
            // Only a 206 answer continues the old bytes; a 200 answer starts the file anew.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long downloaded = append ? existing : 0;
            long length = conn.getContentLength();
            // The total is the bytes already kept plus the remaining length. With 1000 bytes kept
            // and a 206 answer of 500 bytes, the total is 1500. An unknown length (-1) stores -1
            // until the end.
            task.setFileSize(length < 0 ? -1 : downloaded + length);
            task.setDownloadedBytes(downloaded);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Starting at 0 makes the first chunk post a progress callback at once.
            long lastNotify = 0;
            try (InputStream in = conn.getInputStream();
                 FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Interrupting the worker thread, for example by shutting the executor down,
                    // is turned into an IOException here. The catch block then still sees the
                    // interrupt flag and reports cancellation instead of failure.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException();
                    }
                    out.write(buf, 0, n);
                    downloaded += n;
                    task.setDownloadedBytes(downloaded);
                    long now = System.currentTimeMillis();
                    if (now - lastNotify >= PROGRESS_INTERVAL_MS) {
                        lastNotify = now;
                        handler.post(new DownloadProgressTask(this));
                    }
                }
            }
            // When the server sent no length, the byte count read is taken as the final size.
            if (task.getFileSize() < 0) {
                task.setFileSize(downloaded);
            }
            handler.post(new DownloadCompleteTask(this));
        } catch (IOException e) {
            // A task that may not resume keeps no partial file.
            if (!task.isResumable()) {
                file.delete();
            }
            // Checked after the partial file is handled, so a cancelled download that cannot
            // resume also loses its partial file.
            if (Thread.currentThread().isInterrupted()) {
                handler.post(new DownloadCancelTask(this));
                return;
            }
            String msg = String.valueOf(e.getMessage());
            // A full disk is recognized only by the exception message text; any other I/O error is
            // reported with the general I/O code.
            boolean diskFull = msg.contains("ENOSPC") || msg.contains("No space left");
            handler.post(new DownloadFailTask(this,
                    diskFull ? DownloadListener.ERROR_CODE_DISK_FULL : DownloadListener.ERROR_CODE_IO));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
