/*
 * Runnable that SplashFragment posts with a delay; it calls startCountDown once the minimum splash
 * time has passed.
 */
package com.taltelio.yunxiu.splash;

class ShowAdTask implements Runnable {
    final SplashFragment fragment;

    ShowAdTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startCountDown();
    }


}
