/*
 * Loads a prepared URL, the javascript: call built by CaptureUtils, into its WebView when run on
 * the UI thread.
 */
package com.taltelio.yunxiu.capture;

class LoadUrlRunnable implements Runnable {
    final CaptureUtils captureUtils;
    final String url;

    LoadUrlRunnable(CaptureUtils captureUtils, String url) {
        this.captureUtils = captureUtils;
        this.url = url;
    }

    @Override
    public void run() {
        captureUtils.webView.loadUrl(url);
    }
}
