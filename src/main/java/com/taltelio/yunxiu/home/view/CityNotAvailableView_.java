/*
 * Subclass that inflates the city-not-available layout into itself and binds the close button and
 * confirm text to their listener classes. create builds an instance and calls onFinishInflate
 * itself, because a view built in code gets no inflation callback. The inflated flag stops the
 * layout from being added twice if onFinishInflate runs again. The constructor registers with this
 * instance's notifier, so notifyViewChanged reaches onViewChanged, which then calls setupViews.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityNotAvailableView_ extends CityNotAvailableView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean inflated = false;

    public CityNotAvailableView_(Context context) {
        super(context);
        initInjections();
    }

    public static CityNotAvailableView create(Context context) {
        CityNotAvailableView_ instance = new CityNotAvailableView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.dialog_city_not_avaliable, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initInjections() {
        // Makes this instance's notifier current only while registering, then restores the
        // previous one, so the registration goes to this notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        closeButton = (ImageView) hasViews.findViewById(R.id.btnClose);
        View confirmView = hasViews.findViewById(R.id.textViewConfirm);
        // Null checks let the layout leave out either control without failing.
        if (closeButton != null) {
            closeButton.setOnClickListener(new CityDialogCloseListener(this));
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(new CityDialogConfirmListener(this));
        }
        setupViews();
    }
}
