/*
 * Click handler for the splash network-error dialog's positive button; it opens the system
 * settings screen through the fragment's activity.
 */
package com.taltelio.yunxiu.splash;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final SplashFragment fragment;

    SettingsClickListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        fragment.getActivity().startActivity(intent);
    }
}
