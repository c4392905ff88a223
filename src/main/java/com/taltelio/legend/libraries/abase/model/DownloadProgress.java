/*
 * Serializable pair of a download's total length and the bytes read so far, posted by
 * ProgressSource for each read.
 */
package com.taltelio.legend.libraries.abase.model;

import java.io.Serializable;

/**
 * 用于封装文件下载的进度
 *
 */
public class DownloadProgress implements Serializable {
    long total;

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    long current;

    /**
     * The argument order is (total, current), the reverse of onProgress(current, total).
     */
    public DownloadProgress(long total, long current) {
        this.total = total;
        this.current = current;
    }
}
