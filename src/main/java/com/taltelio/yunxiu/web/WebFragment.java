/*
 * Shows a web page, whose URL comes from the fragment arguments, in a pull-to-refresh WebView and
 * gives the page a JavaScript bridge named "Taltelio". Bridge methods run on the WebView's
 * JavaScript thread, so any work that touches views is passed to @UiThread methods or to
 * runOnUiThread. Results go back to the page by loading "javascript:<callback>(...)" URLs. The
 * callback names wait in fields until the result arrives: through the Alipay handler, the WXPay
 * broadcast, the favourite request or onReShow. Links are either handled by Navigator or loaded
 * only for hosts in safeUrls. afterViews registers the pay receiver and onViewCreated registers
 * for events, and onDestroyView undoes both.
 */
package com.taltelio.yunxiu.web;

import com.renrevan.plib.core.ToastUtil;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.core.PApplication;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.capture.CaptureUtils;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.discover.request.FavouriteRequest;
import com.taltelio.yunxiu.discover.view.CommentDialog;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.login.helper.LoginChangeEvent;
import com.taltelio.yunxiu.navigator.Navigator;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.share.board.ShareDialog;
import com.taltelio.yunxiu.view.IconView;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.taltelio.yunxiu.web.helper.ReloadWebEvent;
import com.taltelio.yunxiu.web.helper.SWebViewClient;
import com.taltelio.yunxiu.wxapi.pay.AlipayHelper;
import com.taltelio.yunxiu.wxapi.pay.AlipayResult;
import com.taltelio.yunxiu.wxapi.pay.LLPayHandler;
import com.taltelio.yunxiu.wxapi.pay.WXPayHelper;
import com.yintong.secure.base.MobileSecurePayer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

@EFragment(R.layout.fragment_web)
public class WebFragment extends SFragment
        implements PullToRefreshBase.OnRefreshListener2<WebView> {

    /**
     * Argument key read in afterViews; the URL stored under it is the one loaded again on each
     * pull-down refresh.
     */
    public static final String BUNDLE_KEY_URL = "default_url";

    @ViewById
    IconView iconViewBack;

    @ViewById
    TextView textViewTitle;

    @ViewById
    IconView textViewClose;

    @ViewById
    IconView iconViewShare;

    @ViewById
    PullToRefreshWebView pullToRefreshWebView;

    /**
     * Inner WebView of pullToRefreshWebView, set in afterViews; every bridge callback script is
     * loaded into it.
     */
    WebView webView;

    /**
     * Page address taken from the arguments; only onPullDownToRefresh loads it.
     */
    String url;

    CommentDialog discoverCommentDialog;
    FavouriteRequest discoverFavBusiness;
    /**
     * Name of the page function that receives the favourite result; it is replaced on each
     * setDiscoveryCollect call, so a reply is sent to the latest callback.
     */
    String discoveryCollectCallback;

    /**
     * Shared by the WeChat, Alipay and LLPay paths; whichever pay call ran last decides which page
     * function is told of success.
     */
    String paySuccessCallback;

    @ViewById
    CustomDraweeView imageViewRight;

    //允许在 WebView 内打开的域名
    final String[] safeUrls = {
            "first-site.example",
            "second-site.example",
            "third-site.example",
            "fourth-site.example",
            "fifth-site.example"
    };

    /**
     * Set once the view is destroyed, so title updates posted to the UI thread after that point
     * are dropped.
     */
    boolean destoryView = false;

    /**
     * Run once and then cleared in onReShow when the page is shown again after the login page.
     */
    private String loginCallback;//登陆成功后回调

    /**
     * Same pattern as loginCallback, filled by showAddCar and consumed in onReShow.
     */
    private String addCarCallback;

    /**
     * Refers to this fragment and is set in afterViews; setRightAction, call, dialPhone and
     * showPayUnsupportedOnUI read it, so they depend on afterViews having run.
     */
    private SFragment fragment;
    private CaptureUtils captureUtils;

    @AfterViews
    public void afterViews() {
        // Reset here because the view can be built again after onDestroyView set the flag.
        destoryView = false;
        url = (String) getArguments().get(BUNDLE_KEY_URL);
        webView = pullToRefreshWebView.getRefreshableView();

        webView.getSettings().setJavaScriptEnabled(true);
        // The client decides which links may open inside the WebView and keeps the title bar and
        // pull state in step with page loads.
        webView.setWebViewClient(new SWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the refresh indicator, then disables pulling, so after the first finished
                // load the page can't be refreshed by pulling; reloads come only from events.
                pullToRefreshWebView.onRefreshComplete();
                pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                textViewTitle.setText(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Right-hand actions belong to the previous page; the new page must set them again
                // through the bridge.
                imageViewRight.setVisibility(View.GONE);
                iconViewShare.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean allowOpen = false;

                // If Navigator handles the URL, allowOpen stays false and returning true stops the
                // WebView from loading it; otherwise the WebView loads it only when its host is
                // allowed.
                if(!Navigator.getInstance().navigate(url, false)) {
                    allowOpen = isAllowedHost(url);
                }

                return !allowOpen;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                textViewTitle.setText(title);
            }
        });

        // Page scripts reach JavaScriptInterface as window.Taltelio; JavaScript must be enabled,
        // as above, for this to work.
        webView.addJavascriptInterface(new JavaScriptInterface(), "Taltelio");

        pullToRefreshWebView.setOnRefreshListener(this);
        // Shows the refresh state; with this library that also calls onPullDownToRefresh, which
        // performs the first loadUrl.
        pullToRefreshWebView.setRefreshing();
        //移除系统注入的 JS 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        // Unregistered in onDestroyView; a WeChat pay result arrives here as a "WXPay" broadcast.
        registerReceiver();

        fragment = this;
        captureUtils = new CaptureUtils(fragment, webView);

    }

    /**
     * Matches the host exactly or as a subdomain, without regard to case: "A.First-Site.example"
     * becomes "a.first-site.example" and ends with ".first-site.example", so it passes.
     * "xfirst-site.example" fails because the leading dot is required. Null URLs and URLs without
     * a host are refused.
     */
    private boolean isAllowedHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String safeUrl : safeUrls) {
            if (host.equals(safeUrl) || host.endsWith("." + safeUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to the events handled by the onEvent methods below; onDestroyView
        // unregisters.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        webView.loadUrl(url);
        Logger.debug(this, "加载网页:" + url);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

    }

    @Click
    public void iconViewBack() {
        onBackPressed();
    }

    @Click
    void textViewClose() {
        onClosePressed();
    }

    /**
     * Called from the bridge thread, so the view work is posted to the UI thread. A non-empty text
     * is used as an image URL when the view is a CustomDraweeView, and as its label when it is a
     * TextView. A click runs the named page function: callback "onRight" loads
     * "javascript:onRight();". Each call replaces the earlier click listener.
     */
    private void setRightAction(final String text, final String callback, final View view) {
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View rightActionView = view;
                rightActionView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(text) && rightActionView instanceof CustomDraweeView) {
                    CustomDraweeView customDraweeView = (CustomDraweeView) rightActionView;
                    customDraweeView.setImageUrl(text);
                }
                if (rightActionView instanceof TextView) {
                    TextView textView = (TextView) rightActionView;
                    textView.setText(text);
                }
                final String script = "javascript:" + callback + "();";
                rightActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl(script);
                    }
                });
            }
        });
    }

    private void call(final String phone) {

        // The number is shown for confirmation first; the call starts only from the positive
        // button.
        final String telUri = "tel:" + phone;
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage("拨打电话" + phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri uri = Uri.parse(telUri);
                        // The call is started from the application context rather than an
                        // activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                        Intent it = new Intent(Intent.ACTION_CALL, uri);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PApplication.getInstance().startActivity(it);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("取消",null)
                .show();

    }

    /**
     * Receives the message posted by AlipayHelper.pay; handleMessage runs on the looper of the
     * thread that built the fragment, so the callback script is loaded there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // payByAlipay 的支付结果
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 状态为“9000”时表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (paySuccessCallback != null) {
                            String script = "javascript:" + paySuccessCallback + "();";
                            webView.loadUrl(script);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void registerReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("WXPay");
        // From Android 14 on, a receiver of the app's own broadcasts must say it is not exported
        // (the flag exists from Android 13).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mWXPayReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mWXPayReceiver, myIntentFilter);
        }
    }
    /**
     * The payResult extra defaults to false, so a broadcast without it counts as failure and does
     * nothing.
     */
    private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra("payResult", false);
            if (result) {
                if (paySuccessCallback != null) {
                    String script = "javascript:" + paySuccessCallback + "();";
                    webView.loadUrl(script);
                }
            }
        }
    };

    @UiThread
    public void setTitleOnUI(String title) {
        // @UiThread runs this later, possibly after the view is gone; the flag stops a call into
        // the torn-down title view.
        if (!destoryView)
            textViewTitle.setText(title);
    }

    @UiThread
    public void shareOnUI(String title, String desc, String imgUrl, String url) {
        // A new dialog is built for each share; nothing is kept between calls.
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.shareLink(imgUrl, url, title, desc);
        shareDialog.show();
    }

    @UiThread
    public void showShareIconOnUI(final String title, final String desc, final String imgUrl, final String url) {
        iconViewShare.setVisibility(View.VISIBLE);
        iconViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnUI(title, desc, imgUrl, url);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destoryView = true;
        // Undoes afterViews' registration; without it the activity would keep the receiver and the
        // receiver would keep this fragment.
        getActivity().unregisterReceiver(mWXPayReceiver);
        SApplication.getInstance().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the key as consumed: the WebView's own history is used first, and the
        // page closes only when no history is left.
        if (webView.canGoBack())
            webView.goBack();
        else
            onClosePressed();
        return true;
    }

    private void onClosePressed() {
        // When this is the first page, going back would leave no page, so it is replaced with the
        // home page.
        if (PageManager.getInstance().inFirstPage()) {
            PageManager.getInstance().popBackImmediate();
            PageManager.getInstance().openPage(HomeFragment_.class);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
    }

    /**
     * A dialog is made on the UI thread: the page's JavaScript calls come on the WebView's own
     * thread.
     */
    @UiThread
    public void showPayUnsupportedOnUI() {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(fragment.getActivity());
        twoButtonDialog.setMessageText("微信版本过低或未安装,请安装最新版本");
        twoButtonDialog.show();
    }

    @UiThread
    public void jump2CommentOnUI(String discoverId) {
        // Logged-out users are sent to login instead; the comment dialog is created once and
        // reused with a new id each time. Because String.valueOf is applied to a String, a null id
        // is stored as the text "null".
        if (LoginManager.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("discover_id", String.valueOf(discoverId));

            if (discoverCommentDialog == null) {
                discoverCommentDialog = new CommentDialog(getActivity());
            }
            discoverCommentDialog.onRestoreState(bundle);
            discoverCommentDialog.show();
        } else {
            PageManager.getInstance().openPage(LoginFragment_.class);
        }
    }

    /**
     * The photo chooser is a dialog, made on the UI thread: the page's JavaScript calls come on
     * the WebView's own thread.
     */
    @UiThread
    public void captureOnUI(String action, String callback) {
        captureUtils.showChooser(action, callback);
    }

    @UiThread
    public void discoveryCollectCallBack(String callback, boolean success) {
        // The boolean goes in as a JavaScript literal: callback "cb" with success false loads
        // "javascript:cb(false);".
        webView.loadUrl("javascript:" + callback + "(" + success + ");");
    }

    public class JavaScriptInterface {

        @JavascriptInterface
        public void share(String title, String desc, String imgUrl, String url) {
            Logger.debug(this, "msg:" + title + "," + desc + "," + imgUrl + "," + url);
            shareOnUI(title, desc, imgUrl, url);
        }

        @JavascriptInterface
        public void showShareIcon(String title, String desc, String imgUrl, String url) {
            showShareIconOnUI(title, desc, imgUrl, url);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            setTitleOnUI(title);
        }

        @JavascriptInterface
        public String getVersion() {
            // Null is returned if the package lookup fails.
            String version = null;
            try {
                version = SApplication.getInstance().getPackageManager().getPackageInfo(SApplication.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return version;
        }
        @JavascriptInterface
        public String getToken() {
            Logger.info(this, "gettoken");
            return LoginManager.getInstance().getToken();
        }

        @JavascriptInterface
        public String getCurrentLocation() {
            BDLocation location = LocationManager.getLastLocation();
            // Longitude comes first: a fix at longitude 116.4 and latitude 39.9 gives
            // "116.4,39.9".
            return location.getLongitude() + "," + location.getLatitude();
        }

        @JavascriptInterface
        public int getCityId() {
            // 0 is returned when no city has been saved.
            return UserSettings.getInstance().getLastCityId(0);
        }

        @JavascriptInterface
        public void showToast(String s) {
            com.renrevan.plib.core.ToastUtil.show(s);
        }

        @JavascriptInterface
        public void jump2Comment(String discoverId) {
            jump2CommentOnUI(discoverId);
        }

        @JavascriptInterface
        public boolean setDiscoveryCollect(String discoverId, boolean success, final String callback) {
            // A logged-out page gets false and the login page opens; no request is sent.
            if (!LoginManager.getInstance().isLoggedIn()) {
                PageManager.getInstance().openPage(LoginFragment_.class);
                return false;
            }
            // Stored in a field that the request callbacks read, so a second call made before the
            // first reply arrives redirects both replies to the newer callback.
            discoveryCollectCallback = callback;
            if (discoverFavBusiness == null) {
                discoverFavBusiness = new FavouriteRequest(new ResultCallback<Result<Boolean>>() {
                    @Override
                    public void onBusinessSuccess(BaseRequest request, Result<Boolean> result) {
                        discoveryCollectCallBack(discoveryCollectCallback, true);
                    }

                    @Override
                    public void onBusinessError(BaseRequest request, String errorCode, String errorMsg) {
                        discoveryCollectCallBack(discoveryCollectCallback, false);
                    }
                });
            }
            // The request is built once and reused; a non-numeric id makes Integer.parseInt throw
            // before anything is submitted.
            discoverFavBusiness.submitFor(Integer.parseInt(discoverId));
            // Here success selects the action: true favourites and false unfavourites; the outcome
            // comes back later through discoveryCollectCallBack.
            if (success) {
                discoverFavBusiness.favourite();
            } else {
                discoverFavBusiness.unfavourite();
            }
            return true;
        }

        @JavascriptInterface
        public boolean hasCar() {
            return !UserSettings.getInstance().getGarageEmpty();
        }

        @JavascriptInterface
        public void loadUrlByBrowser(String url) {
            // Null or empty URLs are ignored; any other URL is handed to whatever app handles
            // ACTION_VIEW, outside this WebView.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            Uri uri = Uri.parse(url);
            Intent it  = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(it);
        }

        @JavascriptInterface
        public String getPhone() {
            // No phone is given to the page while logged out.
            return LoginManager.getInstance().isLoggedIn() ?
                    UserSettings.getInstance().getPrePhone() :
                    null;
        }

        @JavascriptInterface
        public String getDeviceId() {
            return ScreenUtils.getDeviceId(getActivity());
        }

        @JavascriptInterface
        public void setRightActionButtonByText(final String text, final String callback) {
            // Text actions use the share icon slot, which is why setRightAction may set its text
            // and listener.
            setRightAction(text, callback, iconViewShare);
        }

        @JavascriptInterface
        public void setRightActionButtonByImgUrl(final String imgUrl, final String callback) {
            setRightAction(imgUrl, callback, imageViewRight);
        }

        @JavascriptInterface
        public void payByWeChat(String payParam, String callback) {
            // Stored before the support check, so even when WeChat is unavailable the field still
            // holds this callback; success is reported through mWXPayReceiver.
            paySuccessCallback = callback;

            if (!WXPayHelper.isPaySupported()) {
                showPayUnsupportedOnUI();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(payParam);
                WXPayHelper.pay(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void payByAlipay(String info, String callback) {
            paySuccessCallback = callback;
            // The outcome comes back as a message to mHandler, which checks the status there.
            AlipayHelper.pay(getActivity(), info, mHandler);
        }

        @JavascriptInterface
        public void payByLLPay(String result, int status, String callback) {
            paySuccessCallback = callback;
            MobileSecurePayer llp = new MobileSecurePayer();
            // status 1 sets the final flag to true and any other value sets it to false;
            // LLPayHandler receives the WebView and callback, so it can report to the page itself.
            llp.pay(result, new LLPayHandler(webView, paySuccessCallback),
                            2, MainActivity.getInstance(), status == 1 ? true : false);
        }

        @JavascriptInterface
        public boolean isSupportLLPay() {
            return true;
        }

        @JavascriptInterface
        public void showAddCar(String callback) {
            // The callback runs in onReShow when this page is shown again after the add-car page.
            addCarCallback = callback;
            PageManager.getInstance().openPage(AddCarFragment_.class);
        }

        @JavascriptInterface
        public void capture(final String action, final String callback) {
                captureOnUI(action, callback);
        }

        @JavascriptInterface
        public void dialPhone(final String phone) {
            // The confirmation dialog must be built on the UI thread, not the bridge thread.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    call(phone);
                }
            });
        }

        @JavascriptInterface
        public void jumpToLogin(String callback) {
            loginCallback = callback;
            PageManager.getInstance().openPage(LoginFragment_.class);
        }

    }

    public void onEvent(ReloadWebEvent event) {
        // Both this and the login change reload the current page, so its script can read the new
        // state through the bridge.
        webView.reload();
    }

    public void onEvent(LoginChangeEvent event) {
        webView.reload();
    }

    public void onEvent(CaptureUtils.ImageObtainEvent event) {
        // Images chosen through captureOnUI come back as this event and are passed to captureUtils
        // to finish the request.
        captureUtils.onImageObtained(event);
    }

    @Override
    protected void onReShow() {
        super.onReShow();
        // Each pending callback runs at most once: it is cleared right after its script is loaded,
        // so later re-shows don't repeat it.
        if (!TextUtils.isEmpty(loginCallback)) {
            webView.loadUrl("javascript:" + loginCallback + "();");
            loginCallback = null;
        }
        if (!TextUtils.isEmpty(addCarCallback)) {
            webView.loadUrl("javascript:" + addCarCallback + "();");
            addCarCallback = null;
        }
    }
}
