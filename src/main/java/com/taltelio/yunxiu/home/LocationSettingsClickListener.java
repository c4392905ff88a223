/*
 * Click handler for the location-failed dialog's positive button; it opens the system location
 * settings screen through MainActivity's instance.
 */
package com.taltelio.yunxiu.home;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.taltelio.yunxiu.MainActivity;

class LocationSettingsClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    LocationSettingsClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        MainActivity.getInstance().startActivity(intent);
    }
}
