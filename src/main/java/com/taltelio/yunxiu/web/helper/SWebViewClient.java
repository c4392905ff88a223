package com.taltelio.yunxiu.web.helper;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of the app's web views; pages override the callbacks they need.
 */
public class SWebViewClient extends WebViewClient {
}
