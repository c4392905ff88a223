/*
 * Subclass that inflates item_detailmodel into the row, finds the parent text, model text and
 * divider by id, and then runs afterViews to write any stored names. build constructs the row and
 * calls onFinishInflate itself, because a view created in code is not inflated from XML.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailModelView_ extends DetailModelView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * @see #build(Context)
     */
    public DetailModelView_(Context context) {
        super(context);
        bindViewNotifier();
    }

    public static DetailModelView build(Context context) {
        DetailModelView_ instance = new DetailModelView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflates and notifies at most once per instance.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_detailmodel, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void bindViewNotifier() {
        // Registers this row on its own notifier by making that notifier current for the call and
        // restoring the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentText = (TextView) hasViews.findViewById(R.id.textViewParent);
        modelText = (TextView) hasViews.findViewById(R.id.textViewModel);
        // setParentVisbility hides this divider together with the parent text.
        divider = hasViews.findViewById(R.id.divider2);
        afterViews();
    }

}
