package com.taltelio.yunxiu.capture;

/**
 * Posted through runOnUiThread, because WebView calls must run on the UI thread.
 */
class LoadUrlRunnable implements Runnable {
    final CaptureUtils cu;
    final String url;

    LoadUrlRunnable(CaptureUtils cu, String url) {
        this.cu = cu;
        this.url = url;
    }

    @Override
    public void run() {
        cu.webView.loadUrl(url);
    }
}
