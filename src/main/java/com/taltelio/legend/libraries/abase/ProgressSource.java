/*
 * Counts the bytes passing through a wrapped Okio source and posts a DownloadProgress through
 * ApiManager after every read, pairing the response's content length with the running total.
 */
package com.taltelio.legend.libraries.abase;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import com.taltelio.legend.libraries.abase.model.DownloadProgress;

import java.io.IOException;

/**
 * 封装消息携带的下载进度
 *
 */
class ProgressSource extends ForwardingSource {
    long totalBytesRead = 0L;
    final ProgressResponseBody responseBody;

    ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // An end-of-stream result of -1 adds nothing: reads of 2048, 2048 and 904 bytes, then -1,
        // against length 5000 post 2048, 4096, 5000 and then 5000 again.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        ApiManager.getInstance().post(new DownloadProgress(responseBody.contentLength(), totalBytesRead));
        return bytesRead;
    }
}
