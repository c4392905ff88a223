/*
 * Runnable that marks a job's task cancelled and then tells the job's listener through onCancel.
 */
package com.renrevan.plib.download;

/**
 * job被取消的任务
 */
class DownloadCancelTask implements Runnable {
    final DownloadJob job;

    DownloadCancelTask(DownloadJob downloadJob) {
        this.job = downloadJob;
    }

    @Override
    public void run() {
        job.task.setState(DownloadTask.STATE_CANCELLED);
        job.listener.onCancel(job.task);
    }
}
