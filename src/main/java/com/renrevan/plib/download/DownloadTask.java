/*
 * Holds the data for one download: its id, URL, local path, total and downloaded byte counts,
 * pause and resume flags, and a state code from the STATE_ constants. The class only stores
 * values; the start, complete, fail and cancel runnables in this package set the state before they
 * call the listener, and setState logs each change.
 */
package com.renrevan.plib.download;

import com.renrevan.plib.core.Logger;

/**
 * 下载任务
 */
public class DownloadTask {
    public static final int STATE_STARTED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_CANCELLED = 5;
    public static final int STATE_PAUSED_BY_USER = 6;

    int taskId;
    /**
     * Total size in bytes; downloadedBytes is meant to be read against it to show progress.
     */
    long fileSize;
    long downloadedBytes;
    String url;
    String filePath;//保存文件的本地路径
    boolean flagSet;//标记是否进行了强制的暂停、重新开始等操作
    boolean paused = false;//是否暂停下载
    boolean resumable = true;//是否允许断点续传
    int state;//下载状态

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int id) {
        this.taskId = id;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isFlagSet() {
        return flagSet;
    }

    /**
     * Sets flagSet and stores forceStop in paused; nothing in this class clears flagSet again, so
     * later calls to isFlagSet keep returning true.
     */
    public void markPaused(boolean forceStop) {
        this.flagSet = true;
        this.paused = forceStop;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        Logger.debug(this, "id " + this.taskId + " set State " + state);
        this.state = state;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /**
     * Tasks match on either field: they are unequal only when both the id and the URL differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o != this) {
            if (o instanceof DownloadTask) {
                DownloadTask task = (DownloadTask) o;
                // For example, tasks with id 3 and different URLs are equal, tasks with ids 3 and
                // 4 and the same URL are equal, and tasks with ids 3 and 4 and different URLs are
                // not.
                if (task.getTaskId() != this.getTaskId() && !task.getUrl().equals(this.getUrl())) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equality matches on either the id or the URL, so no single field can drive the hash.
        return 0;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
