/*
 * Opens the system location-source settings screen when clicked. It starts that screen from
 * MainActivity.getInstance(), so that activity must exist at click time.
 */
package com.taltelio.yunxiu.location;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.taltelio.yunxiu.MainActivity;

/**
* 定位失败对话框“设置”按钮监听
*/
class SettingsClickListener implements android.view.View.OnClickListener {
    final LocationManager manager;

    SettingsClickListener(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().startActivity(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
