/*
 * Builds a FranchiseeCardItemView row: build constructs it and calls onFinishInflate, which
 * inflates item_franchisee once and notifies this instance, whose onViewChanged binds the five
 * child views by id and calls init.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FranchiseeCardItemViewImpl
    extends FranchiseeCardItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FranchiseeCardItemViewImpl(Context context) {
        super(context);
        setup();
    }

    public static FranchiseeCardItemView build(Context context) {
        FranchiseeCardItemViewImpl instance = new FranchiseeCardItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_franchisee, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void setup() {
        // Registers only on this instance's notifier by swapping it in briefly and then restoring
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // viewGear and viewTopbg feed gearView and topBgView; init must come after these, since it
        // sizes gearView and reads titleView.
        gearView = hasViews.findViewById(R.id.viewGear);
        topBgView = hasViews.findViewById(R.id.viewTopbg);
        titleView = ((TextView) hasViews.findViewById(R.id.textViewTitle));
        availableDateView = ((TextView) hasViews.findViewById(R.id.textViewAvailableDate));
        countView = ((TextView) hasViews.findViewById(R.id.textViewCount));
        init();
    }

}
