/*
 * Single activity hosting the app's pages. onCreate sets up PageManager, analytics, the update
 * check and, when storage allows, the navigation SDK. initAfterViews then opens the splash page
 * with any deep-link type and value, hooks up the tab bar and registers the connectivity receiver.
 * Later intents and scan results are routed to detail pages or to Navigator. Tab clicks open the
 * four root pages, and onResume/onPause start and stop push, analytics and location work.
 * onDestroy releases the shared managers and clears the static instance, which getInstance exposes
 * only between onCreate and onDestroy.
 */
package com.taltelio.yunxiu;

import com.renrevan.plib.core.Logger;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.vi.VDeviceAPI;
import com.google.zxing.BarcodeFormat;
import com.renrevan.plib.core.PFragmentActivity;
import com.renrevan.plib.download.DownloadManager;
import com.renrevan.plib.util.AppUtils;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.volley.BitmapLoader;
import com.taltelio.legend.libraries.abase.UpdateManager;
import com.taltelio.yunxiu.capture.CaptureUtils;
import com.taltelio.yunxiu.card.CardListFragment_;
import com.taltelio.yunxiu.card.FranchiseeCardFragment_;
import com.taltelio.yunxiu.carstatus.CarStatusFragment_;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.config2.Constants;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.NetworkChangeReceiver;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.discover.DiscoverFragment_;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.my.MyFragment_;
import com.taltelio.yunxiu.navigator.Navigator;
import com.taltelio.yunxiu.order.OrderDetailFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.splash.SplashFragment_;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;
import com.taltelio.yunxiu.switchcity.helper.CityHistory;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TabBar;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(value = R.layout.activity_main)
public class MainActivity extends PFragmentActivity implements PageManager.PageListener, TabBar.OnTabCheckedListener {
    /**
     * Set in onCreate and nulled in onDestroy. If a second instance is created before the first is
     * destroyed, the first one's onDestroy clears the newer reference.
     */
    private static MainActivity instance;

    /**
     * Request code expected for the barcode scan; onActivityResult reads barcode extras only for
     * this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_SCAN = 9999;
    /**
     * Filled by ensureStorageDir and read by initBaiduNavi, so it stays null unless the storage
     * check has run first.
     */
    private String storagePath = null;
    /**
     * Directory created under storagePath and passed to the navigation SDK as its folder name.
     */
    private static final String APP_DIR_NAME = "TQYunxiu";
    /**
     * Injected by AndroidAnnotations when the layout is set; initAfterViews is the first method
     * here that uses it.
     */
    @ViewById
    TabBar tabBar;

    /**
     * Tab bar height in pixels, read from R.dimen.tabbar_height on the first show or hide; 0 means
     * it has not been read yet.
     */
    int tabBarHeight;
    NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the rest of setup, so getInstance already returns this activity while
        // the managers below initialise.
        instance = this;
        // init must come before getInstance. This activity registers as a listener, although
        // onPageChanged does nothing.
        PageManager.init();
        PageManager.getInstance().addListener(this);
        AppUtils.init();
        CityHistory.getInstance();
        // Analytics debug output is on for any build type other than "release"; BUILD_TYPE is
        // "release" here, so it is off.
        MobclickAgent.setDebugMode(!BuildConfig.BUILD_TYPE.equals("release"));
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, Constants.ANALYTICS_APP_KEY, BuildConfig.CHANNEL));
        // The same analytics key also configures the social SDK and the update agent.
        SocializeConstants.APPKEY = Constants.ANALYTICS_APP_KEY;
        UmengUpdateAgent.setAppkey(Constants.ANALYTICS_APP_KEY);
        checkAppUpdate();
        // Logs the device JSON, or null when getDeviceInfo catches an exception.
        Logger.info(this, getDeviceInfo(this));
        ScreenUtils.init();
        // Short-circuit order matters: ensureStorageDir, which sets storagePath, runs only when
        // navigation is not yet initialised. Init is skipped if the directory cannot be made.
        if (BaiduNaviManager.isNaviInited() || !ensureStorageDir()) {
            return;
        }
        initBaiduNavi();
    }

    @AfterViews
    public void initAfterViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        // Deep links carry type and value query parameters; for example, ?type=2&value=88 gives
        // type 2 and value "88".
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            String value = uri.getQueryParameter("value");
            int typeInt = 0;
            // Only a non-empty, all-digit type is parsed; "abc" or "-1" leave typeInt at 0, and
            // nothing is added to the bundle.
            if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
                typeInt = Integer.parseInt(type);
            }
            if (typeInt > 0) {
                // An intent without extras gives a null bundle, so one is created before the
                // deep-link keys are added.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("type", typeInt);
                bundle.putString("value", value);
            }
        }
        // The splash page receives the bundle, which stays null when there were no extras and no
        // valid type.
        PageManager.getInstance().openPageWithArgs(SplashFragment_.class, bundle);
        Logger.debug(this, "Activity AfterViews");
        tabBar.setOnTabCheckedListener(this);

        // Registered here and unregistered in onDestroy, so connectivity changes are received for
        // the activity's lifetime.
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        // clearNotification is called with the app name first; the notification is then shown 2000
        // ms later through the tab bar's postDelayed.
        if (AppUtils.shouldShowNotification()) {
            AppUtils.clearNotification(this, getString(R.string.app_name));
            tabBar.postDelayed(new DelayedNoticeRunnable(this), 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the process-wide managers so that a re-created activity starts fresh. City
        // history is saved before the static instance is cleared.
        PageManager.getInstance().reset();
        UserSettings.getInstance().resetInstance();
        LocationManager.reset();
        DownloadManager.release();
        VDeviceAPI.unsetNetworkChangedCallback();
        unregisterReceiver(networkReceiver);
        ApiUrls.resetInstance();
        BitmapLoader.shutdown();
        CityHistory.saveHistory();
        instance = null;
    }

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already run at this point. The exit prompt is skipped while
        // isBusy is set or a page transition is in progress.
        if (isBusy) return;
        if (PageManager.getInstance().isTransitioning())
            return;
        // Back offers exit only at the root page: the positive button finishes the activity
        // through ExitClickListener, and the negative button has no listener.
        if (PageManager.getInstance().isAtRootLevel()) {
            //退出提示
            TwoButtonDialog alertDialog = new TwoButtonDialog(this);
            alertDialog.setTitleText("确认");
            alertDialog.setMessageText("是否退出" + getString(R.string.app_name));
            alertDialog.setPositiveButton("确定", new ExitClickListener(this));
            alertDialog.setNegativeButton("取消", null);
            alertDialog.show();
        }
    }


    @Override
    public void onPageChanged(SFragment fragment) {
    }

    /**
     * Restores visibility only when the flags equal HIDE_NAVIGATION exactly; a combination such as
     * HIDE_NAVIGATION|FULLSCREEN is left unchanged.
     */
    public void showSystemUi() {
        if (getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Sets HIDE_NAVIGATION alone whenever the flags differ from it, replacing any other system UI
     * flags.
     */
    public void hideSystemUi() {
        if (getWindow().getDecorView().getSystemUiVisibility() != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, scan or not, is first posted as an ImageObtainEvent, so event listeners
        // see all request codes.
        SApplication.getInstance().postEvent(new CaptureUtils.ImageObtainEvent(requestCode, resultCode, data));
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            BarcodeFormat barcodeFormat = (BarcodeFormat) data.getSerializableExtra("BarcodeFormat");
            // The scanned text comes from the barcode_text extra and is handed to Navigator 1000
            // ms later by NavigateRunnable.
            String text = data.getStringExtra("barcode_text");
            Logger.debug(this, "扫码返回" + text);
            tabBar.postDelayed(new NavigateRunnable(this, text), 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push and analytics resume calls pair with the pause calls in onPause; location runs
        // only while the activity is resumed.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        LocationManager.getInstance().startLocating();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        LoadingDialog.destroyLoading();
        LocationManager.getInstance().stopLocating();
    }

    /**
     * 不做意识流暂存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are checked first: a missing int "type" reads as 0, and only then are the URI
        // query parameters used.
        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        int typeInt = 0;
        String value = "";
        if (bundle != null) {
            typeInt = bundle.getInt("type");
            value = bundle.getString("value");
        }

        if (typeInt == 0 && uri != null) {
            String type = uri.getQueryParameter("type");
            // When falling back to the URI, its value replaces any value from the extras, even if
            // the URI type turns out not to be a number.
            value = uri.getQueryParameter("value");
            if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
                typeInt = Integer.parseInt(type);
            }
        }

        // Type 1 opens the preorder detail and 2 opens the order detail with referer "splash".
        // Type 3 navigates to the value, 4 opens the card list, and 5 opens the franchisee card
        // for member_id. 0 or any other number does nothing.
        if (typeInt == 1) {
            Bundle b = new Bundle();
            b.putString("serviceID", value);
            PageManager.getInstance().openPageWithArgs(PreorderDetailFragment_.class, b);
        } else if (typeInt == 2) {
            Bundle b = new Bundle();
            b.putString("serviceID", value);
            b.putString("referer", "splash");
            PageManager.getInstance().openPageWithArgs(OrderDetailFragment_.class, b);
        } else if (typeInt == 4) {
            PageManager.getInstance().openPage(CardListFragment_.class);
        } else if (typeInt == 3) {
            Navigator.getInstance().navigate(value, true);
        } else if (typeInt == 5) {
            Bundle b = new Bundle();
            b.putString("member_id", value);
            PageManager.getInstance().openPageWithArgs(FranchiseeCardFragment_.class, b);
        }
    }

    /**
     * 检查app版本更新
     */
    private void checkAppUpdate() {
        //自动升级检测
        if (!AppUtils.isDebugMode() && UserSettings.getInstance().getCheckUpdate()) {
        }
        // Order matters here: UpdateManager is initialised, then given the update URL, and only
        // then asked to compare the installed versionCode through UpdateCheckCallback.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                UpdateManager.init(getBaseContext(), 1004, true);
                UpdateManager.prepare(ApiUrls.getInstance().getAppUpdateUrl());
                UpdateManager.checkUpdate(packageInfo.versionCode, new UpdateCheckCallback(this, packageInfo));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, only the stack trace is printed, and no
            // update check runs.
            e.printStackTrace();
        }
    }

    public void noOp() {

    }

    /**
     * 百度导航需要在外存储上新建一个目录
     */
    private boolean ensureStorageDir() {
        // Returns true when the app directory already exists or mkdir creates it. A failed or
        // throwing mkdir returns false, and navigation init is then skipped.
        boolean storageReady = false;
        storagePath = getStoragePath();
        if (storagePath != null) {
            File f = new File(storagePath, APP_DIR_NAME);
            if (!f.exists()) {
                try {
                    // mkdir creates only one level, so storagePath itself must already exist.
                    if (!f.mkdir()) {
                        return storageReady;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return storageReady;
                }
            }
            storageReady = true;
        }
        return storageReady;
    }

    private String getStoragePath() {
        String sdcardState = Environment.getExternalStorageState();
        // Mounted external storage gives its root directory; any other state falls back to the
        // app's internal files directory.
        if (sdcardState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File sdcardFile = Environment.getExternalStorageDirectory();
            return sdcardFile.toString();
        } else {
            return getFilesDir().getAbsolutePath();
        }
    }

    private void initBaiduNavi() {
        // Uses the storagePath set by ensureStorageDir; NaviInitCallback only logs the outcome.
        BaiduNaviManager.getInstance().init(this, storagePath, APP_DIR_NAME, new NaviInitCallback(this), null);
    }

    /**
     * Builds a JSON string with "mac" and "device_id" keys. Any exception, such as a missing
     * service or permission, makes it return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String device_id = telephonyManager.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            // without a device id the MAC address is used, then the Android ID
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            String androidID = null;
            // Reached only when both the device id and the MAC are empty; the Android ID is then
            // stored as device_id.
            if (TextUtils.isEmpty(device_id)) {
                androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                json.put("device_id", androidID);
            } else {
                json.put("device_id", device_id);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showTabBar() {
        // Runs only if the bar is not already visible. It fades in while sliding up from
        // tabBarHeight below, for example from 48 px to 0, over 200 ms.
        if (tabBar.getVisibility() != View.VISIBLE) {
            tabBar.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            // The height is read once and cached; later calls reuse it.
            if (tabBarHeight == 0)
                tabBarHeight = getResources().getDimensionPixelSize(R.dimen.tabbar_height);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, tabBarHeight, 0);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(200);
            tabBar.startAnimation(animationSet);
        }
    }

    public void hideTabBar() {
        // The bar is set to GONE at once, then a 200 ms fade and a slide down by tabBarHeight are
        // started on it.
        if (tabBar.getVisibility() == View.VISIBLE) {
            tabBar.setVisibility(View.GONE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            if (tabBarHeight == 0)
                tabBarHeight = getResources().getDimensionPixelSize(R.dimen.tabbar_height);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, tabBarHeight);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(200);
            tabBar.startAnimation(animationSet);
        }

    }

    @Override
    public void onTabChecked(int id) {
        // Discover and car status also clear a user setting and post a UserInitedEvent after
        // opening their page; unknown ids are ignored.
        switch (id) {
            case R.id.tabHome:
                PageManager.getInstance().openPage(HomeFragment_.class);
                break;
            case R.id.tabDiscover:
                PageManager.getInstance().openPage(DiscoverFragment_.class);
                UserSettings.getInstance().setGuideShown(false);
                SApplication.getInstance().postEvent(new UserInitedEvent());
                break;
            case R.id.tabCarStatus:
                PageManager.getInstance().openPage(CarStatusFragment_.class);
                UserSettings.getInstance().setShopSelected(false);
                SApplication.getInstance().postEvent(new UserInitedEvent());
                break;
            case R.id.tabMy:
                PageManager.getInstance().openPage(MyFragment_.class);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused EditText's on-screen bounds, focus is cleared and
        // the keyboard hidden. Raw screen coordinates are compared with the global visible rect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    ScreenUtils.hideSoftInput(v);
                }
            }
        }
        // The event is still dispatched, so the touch also reaches the view it landed on.
        return super.dispatchTouchEvent(event);
    }
}
