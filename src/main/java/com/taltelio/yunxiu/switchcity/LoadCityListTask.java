/*
 * Background executor task that passes its fragment and city list to
 * SwitchCityFragment2_.callSuperPopulateCities. A Throwable thrown there goes to the current
 * thread's default uncaught exception handler instead of escaping execute.
 */
package com.taltelio.yunxiu.switchcity;

import com.taltelio.yunxiu.datamodel.OpenCityList;

import org.androidannotations.api.BackgroundExecutor;

class LoadCityListTask extends BackgroundExecutor.Task {

    final SwitchCityFragment2_ fragment;

    final OpenCityList list;

    LoadCityListTask(SwitchCityFragment2_ fragment, String name, long delay, String serial, OpenCityList list) {
        super(name, (int) delay, serial);
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void execute() {
        try {
            SwitchCityFragment2_.callSuperPopulateCities(fragment, list);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
