/*
 * Parses the pay SDK's result string as JSON. A paid code makes the page run its JavaScript
 * callback with no arguments, any other code toasts ret_msg, and text that is not JSON toasts a
 * fixed notice.
 */
package com.taltelio.yunxiu.wxapi.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.renrevan.plib.core.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连连支付结果：takes the pay SDK's answer ({"ret_code", "ret_msg"}); "0000" is paid, and then the
 * web page's callback runs, else the message is shown.
 */
public class LLPayHandler extends Handler {
    final WebView webView;
    final String callback;

    public LLPayHandler(WebView webView, String callback) {
        // The main looper keeps the WebView and toast calls on the UI thread, whichever thread
        // built the handler.
        super(Looper.getMainLooper());
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            JSONObject result = new JSONObject((String) msg.obj);
            if ("0000".equals(result.optString("ret_code"))) {
                if (callback != null) {
                    webView.loadUrl("javascript:" + callback + "();");
                }
            } else {
                ToastUtil.show(result.optString("ret_msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show("支付结果无法识别");
        }
    }
}
