/*
 * Task that restarts the whole app through the application singleton when run;
 * ServerSwitcherFragment posts it with a delay after a server switch.
 */
package com.taltelio.yunxiu.testmode;

import com.taltelio.yunxiu.core.SApplication;

class RestartAppRunnable implements Runnable {
    final ServerSwitcherFragment fragment;

    RestartAppRunnable(final ServerSwitcherFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        SApplication.getInstance().restartApp();
    }
}
