/*
 * Subclass of ViolationDetailItemView that inflates item_violation_detail into itself and binds
 * its text views by id. Constructors register the instance with its own notifier. The first
 * onFinishInflate inflates the layout and fires that notifier, which runs onViewChanged.
 * onViewChanged fills the four text fields, attaches a DetailItemClickListener to the remind view
 * and calls refresh, so any item already set is shown at once. The build methods call
 * onFinishInflate themselves for views created in code.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

public final class ViolationDetailItemView_ extends ViolationDetailItemView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ViolationDetailItemView_(Context context) {
        super(context);
        init_();
    }

    public ViolationDetailItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ViolationDetailItemView build(Context context) {
        ViolationDetailItemView_ instance = new ViolationDetailItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from adding the layout twice; the parent's
        // onFinishInflate still runs each time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;

            View.inflate(getContext(), R.layout.item_violation_detail, this);

            onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance on its own notifier by briefly swapping it into the static slot,
        // then restores the prior notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ViolationDetailItemView build(Context context, AttributeSet attrs) {
        ViolationDetailItemView_ instance = new ViolationDetailItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        timeView = (TextView) hasViews.findViewById(R.id.textViewTime);
        addressView = (TextView) hasViews.findViewById(R.id.textViewAddress);
        reasonView = (TextView) hasViews.findViewById(R.id.textViewReason);
        punishView = (TextView) hasViews.findViewById(R.id.textViewPunish);
        // The listener is attached only when the layout contains this id.
        View view_textViewRemind = hasViews.findViewById(R.id.textViewRemind);
        if (view_textViewRemind != null) {
            view_textViewRemind.setOnClickListener(new DetailItemClickListener(this));
        }
        refresh();
    }

}
