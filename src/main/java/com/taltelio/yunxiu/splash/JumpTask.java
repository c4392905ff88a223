/*
 * Runnable that SplashFragment posts with a delay; it calls navigateToNextPage once the minimum
 * splash time has passed.
 */
package com.taltelio.yunxiu.splash;

class JumpTask implements Runnable {
    final SplashFragment fragment;

    JumpTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.navigateToNextPage();
    }


}
