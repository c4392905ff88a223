package com.taltelio.legend.libraries.abase;

import com.taltelio.legend.libraries.abase.model.DownloadProgress;

import d.d.c_2;

class ProgressSubscriber implements c_2<Object> {
    final UpdateDownloader downloader;

    ProgressSubscriber(UpdateDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void a(Object o) {
        if (o instanceof DownloadProgress) {
            DownloadProgress downloadProgress = (DownloadProgress) o;
            downloader.onProgress(downloadProgress.getCurrent(), downloadProgress.getTotal());
        }
    }
}
