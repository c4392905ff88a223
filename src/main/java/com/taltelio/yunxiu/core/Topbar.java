/*
 * Top title bar with a left icon, a title, and optional right icon, rate text, right text and scan
 * icon. Its child views are bound by the Topbar_ subclass after inflation. showLeftBackOnly and
 * showLeftBackWithRightText make the left icon go back one page directly. showLeftBackWithClose
 * instead posts a LeftIconClickedEvent, and the right text in showLeftBackWithRightText posts a
 * RightTextClickedEvent. lastClickTime and clickCount are shared with TopbarTapListener to count
 * rapid taps on the title.
 */
package com.taltelio.yunxiu.core;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.test.TestDatePickerFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 顶部标题栏
 */
@EViewGroup(R.layout.topbar)
public class Topbar extends RelativeLayout {
    /**
     * Time of the previous title tap in milliseconds, read and written by TopbarTapListener.
     */
    long lastClickTime;
    /**
     * Number of title taps in the current quick run, where each came under 300 ms after the last;
     * reaching five opens the server switcher.
     */
    int clickCount = 0;

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied in the constructor, before the child views are inflated and bound.
        applyBackground();
    }

    private void applyBackground() {
        this.setBackgroundResource(R.drawable.bg_topbar);
    }

    @ViewById
    ImageView leftIcon;

    @ViewById
    ImageView rightIcon;

    @ViewById
    ImageView scanIcon;

    @ViewById
    TextView titleText;

    @ViewById
    TextView rateText;

    @ViewById
    TextView rightText;

    @AfterViews
    public void setupTapListener() {
        if (!"release".equals("release")) {
            //只有非正式版才有用
            titleText.setOnClickListener(new TopbarTapListener(this));
        }
    }

    /**
     * 左边返回按钮
     */
    public void showLeftBackOnly() {
        leftIcon.setImageResource(R.mipmap.ic_topbar_back);
        // Goes back one page directly, without telling the page.
        leftIcon.setOnClickListener(new TopbarBackClickListener(this));
        rightIcon.setVisibility(GONE);
        rateText.setVisibility(GONE);
        rightText.setVisibility(GONE);
        scanIcon.setVisibility(GONE);
    }

    /**
     * 左边是返回图标
     */
    public void showLeftBackWithClose() {
        leftIcon.setImageResource(R.mipmap.ic_topbar_back);
        // Only posts an event, so the page showing this bar must subscribe to LeftIconClickedEvent
        // to react to the tap.
        leftIcon.setOnClickListener(new TopbarLeftIconListener(this));
        rightIcon.setVisibility(GONE);
        rateText.setVisibility(GONE);
        rightText.setVisibility(GONE);
        scanIcon.setVisibility(GONE);
    }

    public void showLeftBackWithRightText() {
        leftIcon.setImageResource(R.mipmap.ic_topbar_back);
        leftIcon.setOnClickListener(new TopbarCloseClickListener(this));
        rightIcon.setVisibility(GONE);
        rateText.setVisibility(GONE);
        rightText.setVisibility(VISIBLE);
        scanIcon.setVisibility(GONE);
        // The label starts empty here.
        rightText.setText("");
        rightText.setOnClickListener(new TopbarRightTextListener(this));
    }

    /**
     * Inner, non-static event class, so instances are created through a bar as topbar.new
     * LeftIconClickedEvent().
     */
    public class LeftIconClickedEvent extends PEvent {

    }

    public class RightTextClickedEvent extends PEvent {

    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleText.setText(resId);
    }

    /**
     * Replaces whatever listener a show method installed on the left icon, so call it after that
     * method.
     */
    public void setLeftClickListener(View.OnClickListener l) {
        leftIcon.setOnClickListener(l);
    }

    /**
     * Reached from the scan icon through TopbarScanListener, which Topbar_ attaches when the scan
     * view exists.
     */
    @Click
    public void openTestPage() {
        PageManager.getInstance().openPage(TestDatePickerFragment_.class);
    }
}
