/*
 * Inflates and wires up a CarItemView. The constructor registers this instance as a listener on
 * its own notifier; create() then calls onFinishInflate, which inflates item_mygarage once and
 * fires the notifier. That reaches onViewChanged, which assigns the view fields, attaches the
 * delete and edit listeners and last calls afterViews, so a car set before inflation is bound
 * then.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarItemView_ extends CarItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();


    public CarItemView_(Context context) {
        super(context);
        init_();
    }

    public static CarItemView create(Context context) {
        CarItemView_ instance = new CarItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Keeps a second onFinishInflate, such as one from the framework after create(), from
        // adding the layout a second time.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_mygarage, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is current only for the registration, and the previous one is restored
        // afterwards so listeners of other views do not end up on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        licenseText = ((TextView) hasViews.findViewById(R.id.textViewName));
        brandText = ((TextView) hasViews.findViewById(R.id.textViewDetail));
        logoImage = ((CustomDraweeView) hasViews.findViewById(R.id.imageViewBand));
        defaultIcon = ((ImageView) hasViews.findViewById(R.id.imageViewDefault));
        defaultText = ((TextView) hasViews.findViewById(R.id.textViewDefaultCar));
        View view_deleteLayout = hasViews.findViewById(R.id.layoutDelete);
        View view_editLayout = hasViews.findViewById(R.id.layoutEdit);

        // The delete and edit areas are looked up without a check; if either is missing from the
        // layout it simply gets no listener.
        if (view_deleteLayout != null) {
            view_deleteLayout.setOnClickListener(new CarItemDeleteListener(this));
        }

        if (view_editLayout != null) {
            view_editLayout.setOnClickListener(new CarItemEditListener(this));
        }
        afterViews();
    }

}
