package com.renrevan.plib.a;

import com.renrevan.plib.download.DownloadTask;

/**
 * 进度回调
 */
public interface DownloadListener {
    /**
     * These numbers are separate from DownloadTask's STATE_* values. For example, 2 means WAITING
     * here but DOWNLOADING there.
     */
    int STATUS_WAITING = 2;
    int STATUS_RUNNING = 3;
    int STATUS_PAUSED = 4;

    /**
     * 开始下载
     *
     * @param task
     */
    void onStart(DownloadTask task);

    /**
     * 下载状态变化
     *
     * @param task
     */
    void onProgressChanged(DownloadTask task);

    /**
     * 下载成功
     *
     * @param task
     */
    void onComplete(DownloadTask task);

    /**
     * 下载失败
     *
     * @param task
     */
    void onFail(DownloadTask task, int errorCode);

    /**
     * 取消
     *
     * @param task
     */
    void onCancel(DownloadTask task);

    /**
     * WiFi断开
     */
    void onWifiDisconnect();
}
