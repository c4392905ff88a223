/*
 * Starts a silent update check and holds the state its two listeners share: the current version,
 * the minimum version and the latest UpdateResponse.
 */
package com.taltelio.yunxiu.update;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.AppUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.config.ConfigCache;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

/**
 * 检测程序版本更新等
 */
public class UpdateChecker {

    UpdateResponse updateResponse;
    /**
     * Read from the ConfigCache key miniVersion, with currentVersion as the default when it is
     * unset.
     */
    String minVersion;
    String currentVersion;

    public interface UpdateCallback {
        /**
         * @param updateResponse UmengUpdate的更新信息
         * @param mustUpdate     是否强制更新，这里把最低版本号比较也做了
         * @param file           下载得到的apk文件
         */
        public void onUpdateResult(UpdateResponse updateResponse, boolean mustUpdate, File file);

        /**
         * Called by UpdateListener for any check result other than an available update.
         */
        public void onFailed();
    }

    /**
     * 检测更新
     *
     * @param callback 检测结果回调
     */
    public void checkUpdate(UpdateCallback callback) {
        Logger.debug(this, "\u68c0\u6d4b\u66f4\u65b0");
        //关闭友盟的更新检查配置和自动弹窗，结果由回调处理
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        currentVersion = AppUtils.getVersionName();
        minVersion = ConfigCache.getInstance().get("miniVersion", currentVersion);
        // The version fields and both listeners are set before silentUpdate, because the listeners
        // read the checker's fields when results arrive.
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this, callback));
        UmengUpdateAgent.setDownloadListener(new DownloadListener(this, callback));
        UmengUpdateAgent.silentUpdate(MainActivity.getInstance());
    }

}
