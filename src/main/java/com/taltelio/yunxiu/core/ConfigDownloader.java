/*
 * Holds a single shared instance that owns a thread pool whose tasks queue in mDownWorkQueue;
 * download accepts a URL and save path but its body is empty.
 */
package com.taltelio.yunxiu.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConfigDownloader {

    private static ConfigDownloader instance;

    BlockingQueue<Runnable> mDownWorkQueue = new LinkedBlockingQueue<Runnable>();

    ThreadPoolExecutor executor;

    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static ConfigDownloader getInstance() {
        if (instance == null)
            instance = new ConfigDownloader();
        return instance;
    }

    public ConfigDownloader() {
        // Keeps one core thread; with the 60-second keep-alive, any thread above that core count
        // ends after a minute idle.
        executor = new ThreadPoolExecutor(1, 2, 60, TimeUnit.SECONDS, mDownWorkQueue);
    }

    public static void download(String url, String savePath) {

    }

}
