/*
 * Click handler that opens the system location settings screen through the owning map fragment.
 * The location-error dialog's positive button uses it.
 */
package com.taltelio.yunxiu.map;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
    final MapFragment2 fragment;

    LocationSettingsClickListener(MapFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
