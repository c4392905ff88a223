package com.taltelio.legend.libraries.abase;

import b.ad;
import b.e_2;
import b.m;

import com.taltelio.legend.libraries.abase.model.DownloadProgress;

import java.io.IOException;

/**
 * 封装消息携带的下载进度
 *
 */
class ProgressSource extends m {
    long totalBytesRead = 0L;
    final ProgressResponseBody responseBody;

    ProgressSource(ProgressResponseBody responseBody, ad source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long a(e_2 sink, long byteCount) throws IOException {
        long bytesRead = super.a(sink, byteCount);
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        ApiManager.getInstance().post(new DownloadProgress(responseBody.b(), totalBytesRead));
        return bytesRead;
    }
}
