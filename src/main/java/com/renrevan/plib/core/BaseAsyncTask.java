/*
 * Runs the task on the shared thread pool through a final start method, so several tasks started
 * this way can run side by side rather than one after another.
 */
package com.renrevan.plib.core;

import android.os.AsyncTask;

/**
 * 异步任务基类，并行执行
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
