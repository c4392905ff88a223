/*
 * TabBar subclass that inflates the tabbar layout into itself, binds the four tab fields by id and
 * then subscribes the bar to the event bus. The constructor registers this object as the listener
 * of its own OnViewChangedNotifier. It swaps that notifier in as the static current one only for
 * this call, then restores the previous one. onFinishInflate inflates once, guarded by
 * alreadyInflated, and fires the notifier, which runs onViewChanged. create calls onFinishInflate
 * itself for bars built in code.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabBar_ extends TabBar implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public TabBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static TabBar create(Context context, AttributeSet attrs) {
        TabBar_ instance = new TabBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.tabbar, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        homeTab = (TabBarItemView) hasViews.findViewById(R.id.tabHome);
        discoverTab = (TabBarItemView) hasViews.findViewById(R.id.tabDiscover);
        myTab = (TabBarItemView) hasViews.findViewById(R.id.tabMy);
        carStatusTab = (TabBarItemView) hasViews.findViewById(R.id.tabCarStatus);
        // Registration runs only after all four tab fields are assigned.
        registerEventBus();
    }
}
