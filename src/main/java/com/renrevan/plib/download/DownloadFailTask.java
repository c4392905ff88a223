/*
 * Runnable that marks the task failed and passes its stored error code on to the listener's
 * onFail.
 */
package com.renrevan.plib.download;

/**
 * job失败的任务
 */
class DownloadFailTask implements Runnable {
    final DownloadJob job;
    final int errorCode;

    DownloadFailTask(DownloadJob downloadJob, int errorCode) {
        this.job = downloadJob;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        job.task.setState(DownloadTask.STATE_FAILED);
        job.listener.onFail(job.task, errorCode);
    }
}
