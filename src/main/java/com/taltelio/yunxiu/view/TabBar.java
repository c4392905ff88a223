/*
 * Bottom tab bar that keeps its TabBarItemView children mutually exclusive and updates their
 * new-content badges. selectTab unchecks every other item in the first child container, then
 * reports the checked tab's view id to the listener. The bar is subscribed to the application
 * event bus only while attached. onEvent turns user settings flags into badges on the my, discover
 * and car status tabs.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tabbar)
public class TabBar extends RelativeLayout {

    @ViewById TabBarItemView homeTab;
    @ViewById TabBarItemView discoverTab;
    @ViewById TabBarItemView myTab;
    @ViewById TabBarItemView carStatusTab;

    OnTabCheckedListener onTabCheckedListener;

    public interface OnTabCheckedListener {
        void onTabChecked(int tabId);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    private void setupBackground() {
        setBackgroundColor(getResources().getColor(R.color.tabbar_bg));
    }

    /**
     * Prevents double registration, since registerEventBus already subscribes during view binding,
     * before the first onAttachedToWindow.
     */
    private boolean eventBusRegistered;

    /**
     * Registered on the app event bus once views are bound, unregistered on detach and registered
     * again on re-attach, so only attached bars get onEvent.
     */
    @AfterViews public void registerEventBus() {
        SApplication.getInstance().register(this);
        eventBusRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!eventBusRegistered) {
            SApplication.getInstance().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SApplication.getInstance().unregister(this);
        eventBusRegistered = false;
    }

    public void selectTab(TabBarItemView checkedTab) {
        // Assumes the first child from the layout is the LinearLayout that holds the tab items;
        // other children in it are skipped.
        LinearLayout tabContainer = (LinearLayout) getChildAt(0);
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = tabContainer.getChildAt(i);
            // Unchecking never calls back into selectTab, because TabBarItemView only notifies the
            // bar when an item becomes checked.
            if (v != checkedTab && v instanceof TabBarItemView) {
                ((TabBarItemView) v).setChecked(false);
            }
        }
        if (onTabCheckedListener != null) {
            onTabCheckedListener.onTabChecked(checkedTab.getId());
        }
    }

    public void setOnTabCheckedListener(OnTabCheckedListener listener) {
        onTabCheckedListener = listener;
    }

    /**
     * 用户初始化完成后设置tab里的提示
     */
    public void onEvent(UserInitedEvent event) {
        // The my tab gets a badge if any one of the four flags is set; for example, the coupon
        // mark alone lights it.
        if (UserSettings.getInstance().getCouponRedMark() || UserSettings.getInstance().getAppointMark() || UserSettings.getInstance().getOrderMark()||UserSettings.getInstance().getMemberCardRedMark()) {
            myTab.setHasNew(true);
        } else {
            myTab.setHasNew(false);
        }
        discoverTab.setHasNew(UserSettings.getInstance().getGuideShown());
        carStatusTab.setHasNew(UserSettings.getInstance().getShopSelected());
    }
}
