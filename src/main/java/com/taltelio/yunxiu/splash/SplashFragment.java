/*
 * Runs the splash screen. It hides the system UI and tab bar, waits for a location fix and a
 * loaded config cache, and then sends the init request. After that it either shows a cached or
 * downloaded ad with a two-second countdown or moves straight to the next page. startTime is set
 * on each resume and is shared by jumpAfterMinDelay and showAdOrSkip, so the splash stays up for
 * at least minDisplayTime. The fragment is its own location, download and request callback, and
 * these paths end in navigateToNextPage, which picks the target page from the launch arguments.
 */
package com.taltelio.yunxiu.splash;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.core.Logger;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renrevan.plib.download.DownloadListener;
import com.renrevan.plib.download.DownloadManager;
import com.renrevan.plib.download.DownloadTask;
import com.renrevan.plib.util.AppUtils;
import com.renrevan.plib.util.FileUtils;
import com.renrevan.plib.util.HashUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.renrevan.security.ServerClock;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.card.CardListFragment_;
import com.taltelio.yunxiu.card.FranchiseeCardFragment_;
import com.taltelio.yunxiu.config.ConfigCache;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.InitConfig;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.navigator.Navigator;
import com.taltelio.yunxiu.order.OrderDetailFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.push.PushManager;
import com.taltelio.yunxiu.splash.request.HashMapRequest;
import com.taltelio.yunxiu.splash.request.InitConfigRequest;
import com.taltelio.yunxiu.splash.request.MapRequest;
import com.taltelio.yunxiu.view.TwoButtonDialog;

import java.io.File;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_splash)
public class SplashFragment extends SFragment implements BDLocationListener, DownloadListener, ResultCallback {
    public static final String toKey = "to";
    public static final String serviceDetailKey = "service_detail";

    @ViewById
    ImageView splashImage;
    @ViewById
    CustomDraweeView adImage;
    @ViewById
    RelativeLayout adLayout;
    @ViewById
    RelativeLayout loadingLayout;
    @ViewById
    TextView countDownText;
    @ViewById
    RelativeLayout skipLayout;

    /**
     * Set in onResume; the time elapsed since then decides how long navigation or the ad must
     * still wait.
     */
    long startTime;

    /**
     * The init request sent from onReceiveLocation; onBusinessError reacts only to failures of
     * this request.
     */
    InitConfigRequest locationRequest;
    AnimationDrawable splashAnimation;

    TwoButtonDialog errorDialog;
    /**
     * The ad download created by loadAd; download callbacks compare against it by identity, so
     * other tasks on the shared DownloadManager are ignored.
     */
    DownloadTask downloadTask;
    /**
     * Local file path for the ad image, built from the storage directory and a hash of the URL; it
     * is null when there is no storage path.
     */
    String adPath;

    /**
     * Created in startCountDown and cancelled in onDestroyView, so it cannot fire after the view
     * is gone.
     */
    CountDownTimer countDownTimer;

    /**
     * Minimum splash time in milliseconds, measured from startTime.
     */
    long minDisplayTime = 3000L;


    @Override
    public void onBusinessSuccess(BaseRequest request, Object resultData) {
        // In the shown code, the only request that uses this fragment as its callback is the
        // InitConfigRequest, so the payload is cast to the init config result.
        handleInitResult(request,(Result<InitConfig>)resultData);
    }

    /*
    splash显示时隐藏tab bar和system ui
     */
    @Override
    public void onResume() {
        super.onResume();
        // On first launch with an empty stored push alias, clears any login state before the init
        // flow starts.
        if (AppUtils.isFirstLaunch()) {
            if (TextUtils.isEmpty(UserSettings.getInstance().getPreAlias())) {
                LoginManager.getInstance().logout();
            }
        }

        MainActivity.getInstance().hideSystemUi();
        MainActivity.getInstance().hideTabBar();
        // The fullscreen flag added here is cleared again in onDestroyView.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startTime = System.currentTimeMillis();
        // Location updates drive the init request. The listener is removed once that request is
        // sent, or when the view is destroyed.
        LocationManager.getInstance().addListener(this);
        // onReceiveLocation waits until this cache reports that it is loaded.
        ConfigCache.getInstance().reload();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.getInstance().showSystemUi();
        MainActivity.getInstance().showTabBar();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LocationManager.getInstance().removeListener(this);

        // Removing both listeners and cancelling the timer keeps callbacks from reaching this
        // fragment after its view is destroyed.
        DownloadManager.getInstance().removeListener(this);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Holds the splash for at least minDisplayTime and then navigates; nothing happens if the
     * fragment is not visible. Example: at 1200 ms after startTime it posts a JumpTask delayed by
     * 1800 ms; at 3500 ms it navigates at once.
     */
    private void jumpAfterMinDelay() {
        if (isVisible()) {
            long ms = System.currentTimeMillis() - startTime;

            Logger.debug(this, "delta" + ms);
            if (ms > minDisplayTime) {
                navigateToNextPage();
            } else {
                getView().postDelayed(new JumpTask(this), minDisplayTime - ms);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the non-cancelable network dialog when the page pauses, for example while the
        // settings screen opened from it is in front.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    /**
     * app初始化接口返回
     */

    public void handleInitResult(BaseRequest request, Result<InitConfig> res) {
        // Nothing happens if the main activity is gone. Null init data shows a toast and finishes
        // the activity instead of continuing.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            InitConfig initConfig = res.getData();
            if (initConfig == null) {
                ToastUtil.show("初始化失败,请稍候再试");
                MainActivity.getInstance().finish();
                return;
            }
            // The config is stored app-wide and the server time is applied before the expiry check
            // that follows.
            SApplication.getInstance().setInitConfig(initConfig);
            /*
            校验时间
             */
            ServerClock.getInstance().setServerTime(initConfig.getT());
             /*
            校正本地时间后，判断token是否过期
             */
            if (initConfig.isExpire()) {
                // An expired token logs the user out. Otherwise the stored alias is bound for push
                // and user info is loaded.
                LoginManager.getInstance().logout();
            } else {
                /*
                设置推送别名
                 */
                PushManager.getInstance().bindAlias(UserSettings.getInstance().getPreAlias());
                loadUserInfo();
            }

            // Ad handling runs whatever the token state. A non-empty ad URL goes to loadAd;
            // otherwise the page jumps after the minimum delay.
            String adImg = initConfig.getAdImg();
            if (!TextUtils.isEmpty(adImg)) {
                loadAd(adImg);
            } else {
                jumpAfterMinDelay();
            }
        }
    }

    @Override
    public void onBusinessError(BaseRequest request, String status, String errorMessage) {
        MainActivity mainActivity = MainActivity.getInstance();
        // Only init request failures raise the dialog. It cannot be cancelled, so the user must
        // choose either system settings or exit.
        if (mainActivity != null && request == locationRequest) {
            errorDialog = new TwoButtonDialog(getActivity());
            errorDialog.setCancelable(false);
            errorDialog.setMessageText("网络异常，请检查");
            errorDialog.setPositiveButton("去设置", new SettingsClickListener(this));
            errorDialog.setNegativeButton("取消", new ExitClickListener(this));
            errorDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // When an animation is held, stops it, recycles each bitmap frame and clears the callbacks
        // of the frames and the animation.
        if (splashAnimation != null) {
            splashAnimation.stop();
            for (int i = 0; i < splashAnimation.getNumberOfFrames(); i++) {
                Drawable currentFrame = splashAnimation.getFrame(i);
                if (currentFrame instanceof BitmapDrawable) {
                    ((BitmapDrawable)currentFrame).getBitmap().recycle();
                }
                currentFrame.setCallback(null);
            }
            splashAnimation.setCallback(null);

        }
    }

    /*
   登录成功获取用户信息
    */
    public static void loadUserInfo() {
        // Static, so it runs without a splash instance. If the user is logged in, it requests user
        // info through UserInfoCallback; otherwise it resets the stored per-user marks to false
        // and the car and coupon texts to empty.
        if (LoginManager.getInstance().isLoggedIn()) {
            ResultCallback callback = new UserInfoCallback();
            new MapRequest(callback).send();
        } else {
            /*
            未登录，清除状态
             */
            UserSettings.getInstance().setCouponRedMark(false);
            UserSettings.getInstance().setDefaultCarInfo("");
            UserSettings.getInstance().setDefaultCarLicence("");
            UserSettings.getInstance().setUnUsedCouponInfo("");
            UserSettings.getInstance().setOrderMark(false);
            UserSettings.getInstance().setAppointMark(false);
            UserSettings.getInstance().setMemberCardRedMark(false);
        }

        // Sent whether or not the user is logged in. A logged-in user therefore gets two
        // UserInitedEvent posts, one from each callback.
        ResultCallback redPointCallback = new RedPointCallback();
        new HashMapRequest(redPointCallback).send();
    }

    private void loadAd(String adImg) {
        // The file name comes from a hash of the URL, so a new ad URL yields a new file and the
        // same URL reuses the cached one.
        adPath = buildAdFilePath(adImg);

        if (adPath != null) {
            // A cached file is used at once. Otherwise the ad directory is emptied before the new
            // image is downloaded, so only the current ad is kept.
            if (new File(adPath).exists()) {
                showAdOrSkip();
            } else {
                // 旧的图片需要删除.
                FileUtils.clearDir(getAdDirectory());
                downloadTask = new DownloadTask();
                downloadTask.setResumable(false);
                downloadTask.setPaused(true);
                downloadTask.setUrl(adImg);
                downloadTask.setFilePath(adPath);

                // The fragment registers as a listener before the task is added. Completion leads
                // to showAdOrSkip; failure or cancellation leads to jumpAfterMinDelay.
                DownloadManager.getInstance().setWifiOnly(false);
                DownloadManager.getInstance().addListener(this);
                DownloadManager.getInstance().addTask(downloadTask);
            }
        } else {
            // With no storage directory this reuses the failure path. While no download has been
            // created, downloadTask is null, so the identity check in onFail passes and the page
            // jumps.
            onFail(null, 0);
        }
    }

    /**
     * Skip button handler; skipping still honours the minimum splash time.
     */
    @Click
    public void onSkipClick() {
        jumpAfterMinDelay();
    }

    /**
     * Returns the ad directory followed by the hash of the URL, or null when there is no storage
     * directory.
     */
    private String buildAdFilePath(String adImg) {
        String adDir = getAdDirectory();
        if (adDir != null) {
            return adDir + HashUtils.hash(adImg);
        } else {
            return null;
        }
    }

    /**
     * Appends "/ad/" to the app storage path and creates that directory; returns null when the
     * storage path is null.
     */
    private String getAdDirectory() {
        String saveDir = AppUtils.getStoragePath(getActivity());
        if (saveDir != null) {
            saveDir = saveDir + "/ad/";
            FileUtils.mkdirs(saveDir);
        }
        return saveDir;
    }

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onProgressChanged(DownloadTask task) {

    }

    @Override
    public void onFail(DownloadTask task, int errno) {
        // Ignores failures of tasks other than this fragment's ad download.
        if (task == downloadTask) {
            jumpAfterMinDelay();
        }
    }

    @Override
    public void onComplete(DownloadTask task) {
        // A finished ad download goes through the same check as a cached file.
        if (task == downloadTask) {
            showAdOrSkip();
        }
    }

    @Override
    public void onCancel(DownloadTask task) {
        if (task == downloadTask) {
            jumpAfterMinDelay();
        }
    }

    @Override
    public void onWifiDisconnect() {

    }

    /**
     * Acts only while the fragment is resumed, so a late timer or posted task does nothing after
     * the page is left. It pops the page stack, then opens a page by the "type" argument. Type 0,
     * which is also the value when the key is absent, opens welcome on first launch and home
     * otherwise. Type 1 opens preorder detail and type 2 opens order detail, both with "value" as
     * serviceID. Type 3 hands "value" to the Navigator, type 4 opens the card list and type 5
     * opens the franchisee card with member_id. Any other type opens home.
     */
    final void navigateToNextPage() {
        if (isResumed()) {
            Logger.info(this, "还可见，跳转");
            if (PageManager.getInstance() != null) {
                PageManager.getInstance().popBackImmediate();

                Bundle bundle = getArguments();
                if (bundle != null) {
                    int to = bundle.getInt("type");
                    String serviceNO = bundle.getString("value");
                    if (to == 0) {
                        if (AppUtils.isFirstLaunch()) {
                            PageManager.getInstance().openPage(WelcomFragment_.class);
                        } else {
                            PageManager.getInstance().openPage(HomeFragment_.class);
                        }
                    } else if (to == 1) { // 预约单详情
                        Bundle bd = new Bundle();
                        bd.putString("serviceID", serviceNO);
                        PageManager.getInstance().openPageWithArgs(PreorderDetailFragment_.class, bd);
                    } else if (to == 2) { // 施工单详情
                        Bundle bd = new Bundle();
                        bd.putString("serviceID", serviceNO);
                        bd.putString("referer", "splash");
                        PageManager.getInstance().openPageWithArgs(OrderDetailFragment_.class, bd);
                    } else if (to == 4) { // 用户卡列表
                        PageManager.getInstance().openPage(CardListFragment_.class);
                    } else if (to == 3) {
                        Navigator.getInstance().navigate(serviceNO, true);
                    }else if (to ==5){
                        Bundle bd = new Bundle();
                        bd.putString("member_id",serviceNO);
                        PageManager.getInstance().openPageWithArgs(FranchiseeCardFragment_.class, bd);
                    }
                    else { // 正常进入应用
                        PageManager.getInstance().openPage(HomeFragment_.class);
                    }
                } else {
                    // Without arguments this behaves like type 0.
                    if (AppUtils.isFirstLaunch()) {
                        PageManager.getInstance().openPage(WelcomFragment_.class);
                    } else {
                        PageManager.getInstance().openPage(HomeFragment_.class);
                    }

                }
            }
        }
    }

    /**
     * Switches from the loading layout to the ad and starts a 2000 ms countdown that ticks about
     * every 980 ms. The label is preset so it reads 2 seconds before the first tick.
     */
    final void startCountDown() {
        if (isVisible()) {
            loadingLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);

            adImage.setImagePath(adPath);
            countDownText.setText("2" + "秒");
            countDownTimer = new SplashCountDownTimer(this, 2000,980);
            countDownTimer.start();
        }
    }

    private void showAdOrSkip() {
        // First launch or a missing path skips the ad. Otherwise the ad waits until minDisplayTime
        // has passed since startTime. Example: an ad ready 800 ms after resume posts a ShowAdTask
        // delayed by 2200 ms, and its two-second countdown follows.
        if (AppUtils.isFirstLaunch() || adPath == null) {
            jumpAfterMinDelay();
        } else {
            long ms = System
                    .currentTimeMillis() - startTime;
            Logger.debug(this, "delta" + ms);
            if (ms > minDisplayTime) {
                startCountDown();
            } else {
                getView().postDelayed(new ShowAdTask(this), minDisplayTime - ms);
            }
        }
    }

    /**
     * Fixes are ignored until the config cache is loaded, and the listener stays attached for the
     * next fix. After that it detaches, so one init request is sent per registration. A null
     * location is sent as longitude and latitude 0.0.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 定位失败时bdLocation可能为空
        if(ConfigCache.getInstance().isLoaded()){
            LocationManager.getInstance().removeListener(this);
            locationRequest = new InitConfigRequest(this);
            if (bdLocation!=null){
                locationRequest.setLocation(bdLocation.getLongitude(),bdLocation.getLatitude());
            }else{
                locationRequest.setLocation(0.0,0.0);
            }
            locationRequest.send();
        }
    }

}
