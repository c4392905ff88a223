/*
 * BackgroundExecutor task that runs the fragment's loadHistory; the long delay is narrowed to int
 * for the base constructor.
 */
package com.taltelio.yunxiu.search;

import org.androidannotations.api.BackgroundExecutor;

class SearchHistoryTask extends BackgroundExecutor.Task {
    final SearchFragment_ fragment;
    SearchHistoryTask(SearchFragment_ fragment, String tag, long delay, String executor) {
        super(tag, (int) delay, executor);
        this.fragment=fragment;
    }

    @Override
    public void execute() {
        try {
            fragment.loadHistory();
        } catch (Throwable e) {
            // Any throwable, errors included, goes to the default uncaught-exception handler with
            // the current thread, as if it had escaped that thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
