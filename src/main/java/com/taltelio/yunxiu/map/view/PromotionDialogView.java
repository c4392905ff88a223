/*
 * Dialog view that shows a promotion page in a WebView. The loading image stays until the page
 * finishes loading. The page can call finishCurrentPopupView through the "Taltelio" JavaScript
 * object, which opens the given URL in WebFragment_ and then closes this dialog. Closing works by
 * posting a CloseDialogEvent, not by the view removing itself.
 */
package com.taltelio.yunxiu.map.view;

import com.renrevan.plib.core.PEvent;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.web.WebFragment_;
import com.taltelio.yunxiu.web.helper.SWebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_promotion)
public class PromotionDialogView extends RelativeLayout {
    public PromotionDialogView(Context context) {
        super(context);
    }

    String url;

    @ViewById
    WebView webView;
    @ViewById
    ImageView imageViewLoading, btnClose;

    @AfterViews
    public void afterViews() {
        //设置可以支持js
        webView.getSettings().setJavaScriptEnabled(true);
        // Hides the loading indicator as soon as any page finishes loading.
        webView.setWebViewClient(new SWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imageViewLoading.setVisibility(GONE);
            }
        });
        // Exposes this object to page scripts under the name "Taltelio". Only methods marked
        // @JavascriptInterface, here only finishCurrentPopupView, can be called from the page.
        webView.addJavascriptInterface(this, "Taltelio");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

        });
        webView.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        loadUrl();
    }

    public void setUrl(String url) {
        this.url = url;
        loadUrl();
    }

    public void loadUrl() {
        // Called from both setUrl and afterViews, so the page loads whichever comes last. An empty
        // or null URL loads nothing.
        if (webView != null&&!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Click
    public void btnClose() {
        SApplication.getInstance().postEvent(new CloseDialogEvent());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @JavascriptInterface
    public void finishCurrentPopupView(String url) {
        showDetail(url);
    }

    @UiThread
    public void showDetail(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("default_url", url);
        bundle.putBoolean("from_promotion", true);
        PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
        btnClose();
    }

    public class CloseDialogEvent extends PEvent {

    }
}
