package com.taltelio.yunxiu;

import com.renrevan.plib.utils.AppHelper;

class DelayedNoticeRunnable implements Runnable {
    final MainActivity activity;

    DelayedNoticeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppHelper.showNotification(activity, activity.getString(R.string.app_name), R.mipmap.ic_launcher);
    }
}
