/*
 * Wraps an OkHttp response so that its body bytes are read through a ProgressSource, which reports
 * progress as they are consumed. Content type and length are taken from the wrapped body.
 */
package com.taltelio.legend.libraries.abase;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * 封装ResponseBody，添加下载时的进度回调
 *
 */
public class ProgressResponseBody extends ResponseBody{

    Response response;

    public ProgressResponseBody(Response response) {
        this.response = response;
    }

    @Override
    public MediaType contentType() {
        return response.body().contentType();
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        // Each call builds a new ProgressSource whose count starts at zero, so progress restarts
        // if source() is called twice.
        return Okio.buffer(new ProgressSource(this, response.body().source()));
    }

}
