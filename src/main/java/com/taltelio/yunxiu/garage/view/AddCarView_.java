/*
 * Builds an AddCarView with its layout content: create() constructs the view and calls
 * onFinishInflate, which inflates the add-car layout into it and fires the view's own notifier.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddCarView_ extends AddCarView
        implements HasViews {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public AddCarView_(Context context) {
        super(context);
        init_();
    }

    public static AddCarView create(Context context) {
        AddCarView_ instance = new AddCarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when onFinishInflate runs from
        // create() and again from the framework.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_mygarage_addcar, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current and the previous one restored straight away,
        // with nothing registered in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}
