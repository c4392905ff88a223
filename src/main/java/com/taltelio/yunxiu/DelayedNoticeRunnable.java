/*
 * Shows the app notification, titled with the app name and using the launcher icon; MainActivity
 * posts it two seconds after its views are ready.
 */
package com.taltelio.yunxiu;

import com.renrevan.plib.util.AppUtils;

class DelayedNoticeRunnable implements Runnable {
    final MainActivity activity;

    DelayedNoticeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showNotification(activity, activity.getString(R.string.app_name), R.mipmap.ic_launcher);
    }
}
