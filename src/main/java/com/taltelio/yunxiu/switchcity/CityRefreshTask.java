/*
 * Background executor task that runs SwitchCityFragment2_.callSuperOnViewsReady for its fragment.
 * Any Throwable thrown there is passed to the current thread's default uncaught exception handler
 * instead of escaping execute.
 */
package com.taltelio.yunxiu.switchcity;

import org.androidannotations.api.BackgroundExecutor;

class CityRefreshTask extends BackgroundExecutor.Task {
    final SwitchCityFragment2_ fragment;

    CityRefreshTask(SwitchCityFragment2_ fragment, String name, long delay, String serial) {
        super(name, (int) delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            SwitchCityFragment2_.callSuperOnViewsReady(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
