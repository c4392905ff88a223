/*
 * Handles the update check reply, choosing between the update dialog and a "latest version" toast
 * by using the PackageInfo captured when the check started.
 */
package com.taltelio.yunxiu.about;

import com.renrevan.plib.core.ToastUtil;
import android.content.pm.PackageInfo;

import com.taltelio.legend.libraries.abase.UpdateManager;
import com.taltelio.legend.libraries.abase.model.UpdateInfo;

class UpdateCheckListener implements UpdateManager.UpdateListener {
    final AboutFragment fragment;
    final PackageInfo info;

    UpdateCheckListener(AboutFragment fragment, PackageInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo) {
        //有不同版本的更新信息则提示更新，否则提示无需更新
        if (updateInfo != null && !String.valueOf(info.versionCode).equals(updateInfo.versionName)) {
            UpdateManager.showUpdateDialog(updateInfo);
        } else {
            ToastUtil.show("您安装的已经是最新版");
        }
    }
}
