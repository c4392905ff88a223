/*
 * Subclass that inflates item_carmodel_search into the row, sets nameText from the view with id
 * textViewModel and runs afterViews. build constructs the row and calls onFinishInflate itself, so
 * the row it returns is ready for setCarModel.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarModelSearchItemView_ extends CarModelSearchItemView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * @see #build(Context)
     */
    public CarModelSearchItemView_(Context context) {
        super(context);
        bindViewNotifier();
    }

    public static CarModelSearchItemView build(Context context) {
        CarModelSearchItemView_ instance = new CarModelSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation when onFinishInflate runs more than once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_carmodel_search, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void bindViewNotifier() {
        // Makes this row's own notifier current only while registering this row as its listener,
        // then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // bindData skips the text while this is null, and it stays null until this lookup.
        nameText = (TextView) hasViews.findViewById(R.id.textViewModel);
        afterViews();
    }

}
