/*
 * Runnable that logs the task id and URL, marks the task completed, then calls the listener's
 * onComplete.
 */
package com.renrevan.plib.download;

import com.renrevan.plib.core.Logger;

/**
 * 下载完成的任务
 */
class DownloadCompleteTask implements Runnable {
    final DownloadJob job;

    DownloadCompleteTask(DownloadJob downloadJob) {
        this.job = downloadJob;
    }

    @Override
    public void run() {
        Logger.debug(this, "下载成功 " + job.task.getTaskId() + " " + job.task.getUrl());
        job.task.setState(DownloadTask.STATE_COMPLETED);
        job.listener.onComplete(job.task);
    }
}
