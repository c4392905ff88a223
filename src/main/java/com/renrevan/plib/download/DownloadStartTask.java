/*
 * Runnable that marks the task started before calling the listener's onStart.
 */
package com.renrevan.plib.download;

/**
 * job开始下载的回调任务
 */
class DownloadStartTask implements Runnable {
    final DownloadJob job;

    DownloadStartTask(DownloadJob downloadJob) {
        this.job = downloadJob;
    }

    @Override
    public void run() {
        job.task.setState(DownloadTask.STATE_STARTED);
        job.listener.onStart(job.task);
    }
}
