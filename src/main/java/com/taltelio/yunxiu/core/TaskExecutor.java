/*
 * Lazily created singleton that owns a thread pool with one core thread, at most two threads and a
 * 60-second keep-alive. The pool is fed by an unbounded LinkedBlockingQueue.
 */
package com.taltelio.yunxiu.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池单例
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    ThreadPoolExecutor executor;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public TaskExecutor() {
        // With an unbounded queue, ThreadPoolExecutor never grows past its core size, so queued
        // tasks run one at a time on a single thread.
        executor = new ThreadPoolExecutor(1, 2, 60, TimeUnit.SECONDS, taskQueue);
    }


    public static void logEvent(final String category, final String action) {
    }

}
