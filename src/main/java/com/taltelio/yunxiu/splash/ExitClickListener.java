/*
 * Click handler for the splash network-error dialog's negative button; any click finishes the main
 * activity, which closes the app's screen.
 */
package com.taltelio.yunxiu.splash;

import android.view.View;

import com.taltelio.yunxiu.MainActivity;

class ExitClickListener implements View.OnClickListener {
    final SplashFragment fragment;

    ExitClickListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().finish();
    }
}
