/*
 * Home top bar with the city name, search bar, scan icon and message icon. Its clicks open the
 * city switch, search or message pages, or start the scanner. It registers with SApplication when
 * constructed and unregisters when detached. onEvent(UserInitedEvent) sets the message icon's
 * visibility from the notifications setting, and the after-views hook calls it once so the icon
 * matches the setting from the start.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.message.MessageFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.search.SearchFragment_;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;
import com.taltelio.yunxiu.switchcity.SwitchCityFragment2_;
import com.taltelio.yunxiu.view.IconView;
import com.taltelio.zxing.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 主页面顶部，显示城市+搜索入口+扫描入口
 */
@EViewGroup(R.layout.topbar_home)
public class TopBarHome extends RelativeLayout {

    @ViewById
    TextView cityNameView;
    @ViewById
    LinearLayout searchBarLayout;
    @ViewById
    IconView scanIconView;
    @ViewById
    ImageView messageView;

    /**
     * Only the constructor taking an attribute set is declared, so the bar can only be created
     * with attributes, as when inflated from a layout.
     */
    public TopBarHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        SApplication.getInstance().register(this);
    }

    /**
     * Needs the views bound first, because cityNameView is null before inflation.
     */
    public void setCityName(String cityName) {
        cityNameView.setText(cityName);
    }


    @AfterViews
    public void initAfterViews() {
        // Passing null works because onEvent never reads its argument; it only checks the current
        // setting.
        onEvent(null);
    }

    @Click
    public void onCityClick() {
        PageManager.getInstance().openPage(SwitchCityFragment2_.class);
    }

    @Click
    public void onScanClick() {
        // The result goes to MainActivity's onActivityResult, not to this view.
        Intent intent = new Intent();
        intent.setClass(getContext(), CaptureActivity.class);
        // Launched from MainActivity's shared instance with its scan request code, rather than
        // from this view's context.
        MainActivity.getInstance().startActivityForResult(intent, MainActivity.REQUEST_CODE_SCAN);
    }

    @Click
    public void onMessageClick() {
        PageManager.getInstance().openPage(MessageFragment_.class);
    }

    @Click
    public void onSearchClick() {
        PageManager.getInstance().openPage(SearchFragment_.class);
        // The analytics event is sent after the search page is requested.
        MobclickAgent.onEvent(getContext(), "homeSearch");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SApplication.getInstance().unregister(this);
    }

    public void onEvent(UserInitedEvent event) {
        // The message icon is visible only while notifications are on. messageView must already be
        // bound when any UserInitedEvent arrives.
        messageView.setVisibility(UserSettings.getInstance().getNotificationsOn() ? VISIBLE : GONE);
    }

}
