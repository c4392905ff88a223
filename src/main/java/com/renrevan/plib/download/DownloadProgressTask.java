/*
 * Runnable that only reports progress to the listener; unlike the others it leaves the task state
 * unchanged.
 */
package com.renrevan.plib.download;

/**
 * job下载过程中回调进度的任务
 */
class DownloadProgressTask implements Runnable {
    final DownloadJob job;

    DownloadProgressTask(DownloadJob downloadJob) {
        this.job = downloadJob;
    }

    @Override
    public void run() {
        job.listener.onProgressChanged(job.task);
    }
}
