/*
 * Wires ItemSeekView2 into the annotation framework: the constructor runs afterInject, and so
 * init, while its own view-change notifier is installed, then restores the previous notifier.
 * build makes an instance in code and calls onFinishInflate itself. The flag makes the
 * views-changed listeners run only once, however often onFinishInflate is called.
 */
package com.taltelio.yunxiu.map.view.seekview;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemSeekView2_ extends ItemSeekView2
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public ItemSeekView2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ItemSeekView2 build(Context context, AttributeSet attrs) {
        ItemSeekView2_ instance = new ItemSeekView2_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}
