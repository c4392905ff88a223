/*
 * Click handler that calls the splash fragment's onSkipClick, so the minimum display time still
 * applies.
 */
package com.taltelio.yunxiu.splash;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SplashFragment_ fragment;

    RetryClickListener(SplashFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSkipClick();
    }
}
