/*
 * Runs a silent update check through the Umeng update agent and reports the outcome to an
 * UpdateListener. Whether the update is forced comes from comparing the current version name with
 * a minimum version read from app config. checkUpdate registers the result and download listeners
 * before starting silentUpdate. The update info and version strings are kept in fields so the
 * later download callback can reuse them. If the package is already on disk, the listener is told
 * from the result callback; otherwise it is told when a download ends with a file.
 */
package com.taltelio.yunxiu.update;

import android.text.TextUtils;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.AppUtils;
import com.renrevan.plib.util.VersionUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.appconfig.AppConfig;
import com.taltelio.yunxiu.config2.UserSettings;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

public class UpdateManager {
    /**
     * Set in onUpdateReturned and read again in OnDownloadEnd, so a download result reports the
     * same response.
     */
    UpdateResponse updateInfo;
    String currentVersionName;
    /**
     * Falls back to the current version name when the config has no miniVersion entry.
     */
    String minVersion;

    /**
     * Each call reads the version values again and registers both listeners again before starting
     * the check, so the callbacks use the values from the most recent call.
     */
    public void checkUpdate(final UpdateListener updateListener) {
        Logger.debug(this, "检测更新");
        //关闭更新配置检查与自动弹出提示
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        currentVersionName = AppUtils.getVersionName();
        minVersion = AppConfig.getInstance().getString("miniVersion", currentVersionName);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                UpdateManager.this.updateInfo = updateInfo;
                Logger.debug(this, "更新状态" + updateStatus);
                // Any status other than Yes clears the check-update flag and reports no update.
                if (updateStatus == UpdateStatus.Yes) {
                    // A non-null file means the package is already downloaded, so the listener is
                    // told at once. A null file starts a download, whose end is handled in
                    // OnDownloadEnd.
                    File file = UmengUpdateAgent.downloadedFile(MainActivity.getInstance(), updateInfo);
                    if (file == null) {
                        UmengUpdateAgent.startDownload(MainActivity.getInstance(), updateInfo);
                    } else {
                        //如果最低版本大于当前版本，强制更新
                        if (!TextUtils.isEmpty(minVersion) && VersionUtils.isHigherVersion(minVersion, currentVersionName)) {
                            // A forced update also sets the check-update flag to true; a
                            // non-forced one leaves the flag as it was.
                            UserSettings.getInstance().setCheckUpdate(true);
                            updateListener.onHasUpdate(updateInfo, true, file);
                        } else {
                            updateListener.onHasUpdate(updateInfo, false, file);
                        }
                    }
                } else {
                    UserSettings.getInstance().setCheckUpdate(false);
                    updateListener.onNoUpdate();
                }
            }
        });

        UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
            @Override
            public void OnDownloadStart() {
                Logger.debug(this, "下载开始");
            }

            @Override
            public void OnDownloadUpdate(int progress) {
                Logger.debug(this, "下载进度" + progress);
            }

            @Override
            public void OnDownloadEnd(int result, String filePath) {
                Logger.debug(this, "下载结束");
                // A missing path or file is only logged, and the listener hears nothing for this
                // check.
                if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                    Logger.debug(this, "下载失败" + result);
                    return;
                }
                //如果最低版本大于当前版本，强制更新
                if (!TextUtils.isEmpty(minVersion) && VersionUtils.isHigherVersion(minVersion, currentVersionName)) {
                    UserSettings.getInstance().setCheckUpdate(true);
                    // filePath is taken as the downloaded file's path; the force decision
                    // repeats the one in onUpdateReturned.
                    updateListener.onHasUpdate(updateInfo, true, new File(filePath));
                } else {
                    updateListener.onHasUpdate(updateInfo, false, new File(filePath));
                }
            }
        });
        // Starts the check against MainActivity's instance; results arrive only through the
        // listeners registered above.
        UmengUpdateAgent.silentUpdate(MainActivity.getInstance());
    }


    /**
     * force is true when the configured minimum version is higher than the current one, and
     * downloadFile is the package already on disk.
     */
    public interface UpdateListener {
        public void onHasUpdate(UpdateResponse updateResponse, boolean force, File downloadFile);

        public void onNoUpdate();
    }


}
