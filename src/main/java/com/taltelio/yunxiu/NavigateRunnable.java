/*
 * Passes a scanned barcode text to Navigator.navigate with true as the second argument;
 * MainActivity posts it one second after a successful scan result.
 */
package com.taltelio.yunxiu;

import com.taltelio.yunxiu.navigator.Navigator;

class NavigateRunnable implements Runnable {
    final MainActivity activity;
    final String target;

    NavigateRunnable(MainActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        Navigator.getInstance().navigate(target, true);
    }
}
