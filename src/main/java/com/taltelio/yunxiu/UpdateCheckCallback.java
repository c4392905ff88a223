/*
 * Receives the update check result from UpdateManager and shows its update dialog when the offered
 * version text differs from the installed version code.
 */
package com.taltelio.yunxiu;

import android.content.pm.PackageInfo;

import com.taltelio.legend.libraries.abase.UpdateManager;
import com.taltelio.legend.libraries.abase.model.UpdateInfo;

class UpdateCheckCallback implements UpdateManager.UpdateListener {
    final MainActivity activity;
    final PackageInfo packageInfo;

    UpdateCheckCallback(MainActivity activity, PackageInfo packageInfo) {
        this.activity = activity;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo) {
        // Compares the installed versionCode, as text, with the offered versionName. Code 17
        // against "17" shows nothing, while code 17 against "2.3.2" shows the dialog.
        String version = String.valueOf(packageInfo.versionCode);
        if (!version.equals(updateInfo.versionName)) {
            UpdateManager.showUpdateDialog(updateInfo);
        }
    }
}
