/*
 * Receives every object from the ApiManager observable and ignores all but DownloadProgress. It
 * forwards those to the downloader's onProgress in (current, total) order.
 */
package com.taltelio.legend.libraries.abase;

import com.taltelio.legend.libraries.abase.model.DownloadProgress;

import rx.functions.Action1;

class ProgressSubscriber implements Action1<Object> {
    final UpdateDownloader downloader;

    ProgressSubscriber(UpdateDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void call(Object o) {
        if (o instanceof DownloadProgress) {
            DownloadProgress downloadProgress = (DownloadProgress) o;
            downloader.onProgress(downloadProgress.getCurrent(), downloadProgress.getTotal());
        }
    }
}
