/*
 * Countdown that updates the splash fragment's seconds label on each tick and then navigates away
 * when it finishes, but only if the fragment is still visible.
 */
package com.taltelio.yunxiu.splash;

import com.renrevan.plib.core.Logger;
import android.os.CountDownTimer;


class SplashCountDownTimer extends CountDownTimer {
    final SplashFragment fragment;

    SplashCountDownTimer(SplashFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.verbose("SplashFragment", "tick:" + millisUntilFinished);
        // Rounds to the nearest whole second, so 1960 ms shows as 2 and 1020 ms shows as 1.
        int secs = Math.round(millisUntilFinished / 1000f);
        fragment.countDownText.setText(secs + "秒");
    }

    @Override
    public void onFinish() {
        // Skips navigation if the fragment is no longer visible, so a timer that outlives the page
        // does nothing.
        if (fragment.isVisible()) {
            fragment.navigateToNextPage();
        }
    }
}
