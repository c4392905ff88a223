/*
 * Handles the result of the update check. When an update exists, it either reports a package that
 * is already downloaded at once, or starts a download whose end DownloadListener reports.
 */
package com.taltelio.yunxiu.update;

import com.renrevan.plib.core.Logger;
import android.text.TextUtils;

import com.renrevan.plib.util.VersionUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.config2.UserSettings;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

class UpdateListener implements UmengUpdateListener {

    final UpdateChecker checker;
    final UpdateChecker.UpdateCallback callback;

    UpdateListener(UpdateChecker checker, UpdateChecker.UpdateCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onUpdateReturned(int result, UpdateResponse updateResponse) {
        // Saved on the checker so DownloadListener can pass the same response when the download
        // ends.
        checker.updateResponse = updateResponse;
        Logger.debug(this, "\u66f4\u65b0\u72b6\u6001" + result);
        if (result == UpdateStatus.Yes) {
            // A file from an earlier download avoids downloading again.
            File file = UmengUpdateAgent.downloadedFile(MainActivity.getInstance(), updateResponse);
            if (file == null) {
                UmengUpdateAgent.startDownload(MainActivity.getInstance(), updateResponse);
            } else {
                if (!TextUtils.isEmpty(checker.minVersion) && VersionUtils.isHigherVersion(checker.minVersion, checker.currentVersion)) {
                    UserSettings.getInstance().setCheckUpdate(true);
                    callback.onUpdateResult(updateResponse, true, file);
                } else {
                    callback.onUpdateResult(updateResponse, false, file);
                }

            }
        } else {
            // Any result other than UpdateStatus.Yes clears the check-update flag and calls
            // onFailed, so "no update" also goes to onFailed.
            UserSettings.getInstance().setCheckUpdate(false);
            callback.onFailed();
        }
    }
}
