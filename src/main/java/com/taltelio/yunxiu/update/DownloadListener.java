/*
 * Receives download events for an update package started by UpdateListener and, on success, hands
 * the file to the UpdateCallback. Download start and progress are only logged. It reads
 * minVersion, currentVersion and updateResponse from the shared UpdateChecker, which checkUpdate
 * and UpdateListener fill before the download starts.
 */
package com.taltelio.yunxiu.update;

import com.renrevan.plib.core.Logger;
import android.text.TextUtils;

import com.renrevan.plib.util.VersionUtils;
import com.taltelio.yunxiu.config2.UserSettings;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UpdateStatus;

import java.io.File;

class DownloadListener implements UmengDownloadListener {

    final UpdateChecker checker;
    final UpdateChecker.UpdateCallback callback;

    DownloadListener(UpdateChecker checker, UpdateChecker.UpdateCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void OnDownloadStart() {
        Logger.debug(this, "\u4e0b\u8f7d\u5f00\u59cb");
    }

    @Override
    public void OnDownloadUpdate(int progress) {
        Logger.debug(this, "\u4e0b\u8f7d\u8fdb\u5ea6" + progress);
    }

    @Override
    public void OnDownloadEnd(int result, String filePath) {
        Logger.debug(this, "\u4e0b\u8f7d\u7ed3\u675f");
        // A failed download or an empty path ends here without calling the callback at all.
        if (result != UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS || TextUtils.isEmpty(filePath)) {
            Logger.debug(this, "download result " + result);
            return;
        }
        // Same mandatory rule as UpdateListener: mustUpdate is true when minVersion is set and
        // VersionUtils.isHigherVersion(minVersion, currentVersion) holds. Only in that case is the
        // check-update flag saved as true.
        if (!TextUtils.isEmpty(checker.minVersion) && VersionUtils.isHigherVersion(checker.minVersion, checker.currentVersion)) {
            UserSettings.getInstance().setCheckUpdate(true);
            callback.onUpdateResult(checker.updateResponse, true, new File(filePath));
        } else {
            callback.onUpdateResult(checker.updateResponse, false, new File(filePath));
        }
    }
}
