package com.renrevan.plib.download;

/**
 * 下载监听接口
 */
public interface DownloadListener {
    /**
     * 下载队列开始下载
     */
    void onStart(DownloadTask downTask);

    /**
     * 下载任务完成
     *
     * @param task 下载任务
     */
    void onComplete(DownloadTask task);

    /**
     * 下载任务取消
     *
     * @param task 下载任务
     */
    void onCancel(DownloadTask task);

    /**
     * 下载任务进度变化
     *
     * @param task
     */
    void onProgressChanged(DownloadTask task);

    /**
     * 网络不能下Wifi断开，只能下Wifi时会调用
     */
    void onWifiDisconnect();

    /**
     * Values passed as errorCode to onFail; no code 1 is defined here.
     */
    int ERROR_CODE_IO = 2;
    int ERROR_CODE_DISK_FULL = 3;
    int ERROR_CODE_OTHER = 4;

    /**
     * 下载失败回调
     *
     * @param downTask  DownloadTask
     * @param errorCode ERROR_CODE_
     */
    void onFail(DownloadTask downTask, int errorCode);
}
