/*
 * Runs downloads through a process-wide singleton. Each added task gets a new id and is queued on
 * a single daemon thread, so downloads run one at a time in the order they were added. Each job
 * reports to one internal dispatcher through a main-thread Handler, and the dispatcher passes
 * every callback on to all registered listeners. When only WiFi is allowed and WiFi is not
 * connected, a task is refused at once.
 */
package com.renrevan.plib.download;

import android.os.Handler;
import android.os.Looper;

import com.renrevan.plib.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：任务按加入顺序在一个工作线程上逐个下载，回调在主线程发给所有监听者
 */
public class DownloadManager {
    private static DownloadManager instance;

    /**
     * A single thread keeps the queue strictly in order. Making it a daemon thread means a pending
     * download does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Because the jobs post their callbacks here, every listener method runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadListener> listeners = new ArrayList<>();
    private boolean wifiOnly = true;//默认只在WiFi下下载
    /**
     * Counts only upward and is never reset on the same instance. A new instance after release
     * starts again at 1.
     */
    private int nextTaskId = 1;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 停止下载（进行中的任务回调取消，但监听者已清空），丢弃排队的任务；之后getInstance()得到新实例
     */
    public static synchronized void release() {
        // Clearing the listeners first means the cancel callback from the interrupted job reaches
        // nobody. Code still holding the old instance gets a RejectedExecutionException from
        // addTask, because its executor has been shut down.
        if (instance != null) {
            instance.listeners.clear();
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 加入下载队列；只允许WiFi下载而当前不是WiFi时不下载，回调onWifiDisconnect
     */
    public void addTask(DownloadTask task) {
        // The id is used up even when the task is refused below. If task 1 is refused for lack of
        // WiFi, the next task still gets 2.
        task.setTaskId(nextTaskId++);
        // This refusal is not queued for later. The listeners get onWifiDisconnect with no task,
        // and the caller has to add the task again.
        if (wifiOnly && !NetWorkUtil.isWifiConnected()) {
            dispatcher.onWifiDisconnect();
            return;
        }
        executor.execute(new DownloadJob(task, dispatcher, mainHandler));
    }

    /**
     * Runs on the main thread and calls a copy of the listener list, so a listener may remove
     * itself while it is being called.
     */
    private final DownloadListener dispatcher = new DownloadListener() {
        @Override
        public void onStart(DownloadTask task) {
            for (DownloadListener l : new ArrayList<>(listeners)) {
                l.onStart(task);
            }
        }

        @Override
        public void onComplete(DownloadTask task) {
            for (DownloadListener l : new ArrayList<>(listeners)) {
                l.onComplete(task);
            }
        }

        @Override
        public void onCancel(DownloadTask task) {
            for (DownloadListener l : new ArrayList<>(listeners)) {
                l.onCancel(task);
            }
        }

        @Override
        public void onProgressChanged(DownloadTask task) {
            for (DownloadListener l : new ArrayList<>(listeners)) {
                l.onProgressChanged(task);
            }
        }

        @Override
        public void onWifiDisconnect() {
            for (DownloadListener l : new ArrayList<>(listeners)) {
                l.onWifiDisconnect();
            }
        }

        @Override
        public void onFail(DownloadTask task, int errorCode) {
            for (DownloadListener l : new ArrayList<>(listeners)) {
                l.onFail(task, errorCode);
            }
        }
    };
}
