/*
 * Subclass of ViolationDetailHeaderView that inflates header_violation_detail into itself and
 * wires its child views under AndroidAnnotations' HasViews and OnViewChangedListener contract.
 * Each constructor registers the instance with its own notifier. The first onFinishInflate
 * inflates the layout and fires that notifier, which runs onViewChanged. onViewChanged looks up
 * the child views into the parent's fields, attaches the edit and refresh click handlers, and
 * finally calls afterViews. The static build methods construct an instance and call
 * onFinishInflate themselves, for views created in code rather than from XML.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

public final class ViolationDetailHeaderView_
        extends ViolationDetailHeaderView
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards inflation so that a second onFinishInflate call does not add the layout again; the
     * parent's onFinishInflate still runs on every call.
     */
    private boolean alreadyInflated_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ViolationDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ViolationDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code is not inflated from XML, so
     * without this call the layout and the field lookups would never happen.
     */
    public static ViolationDetailHeaderView build(Context context) {
        ViolationDetailHeaderView_ instance = new ViolationDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), R.layout.header_violation_detail, this);
            onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier into the static slot only long enough to register itself,
        // then puts the previous notifier back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ViolationDetailHeaderView build(Context context, AttributeSet attrs) {
        ViolationDetailHeaderView_ instance = new ViolationDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        licenseText = (TextView) hasViews.findViewById(R.id.textViewPlateNumber);
        cityNamesText = (TextView) hasViews.findViewById(R.id.textViewCity);
        pendingText = (TextView) hasViews.findViewById(R.id.textViewViolationCount);
        scoreText = (TextView) hasViews.findViewById(R.id.textViewPoints);
        moneyText = (TextView) hasViews.findViewById(R.id.textViewMoney);
        refreshTimeText = (TextView) hasViews.findViewById(R.id.textViewLastRefreshTime);
        countLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutLastRefreshTime);
        hintLayout = (RelativeLayout) hasViews.findViewById(R.id.layoutHasViolation);
        refreshIcon = (ImageView) hasViews.findViewById(R.id.imageViewRefresh);
        // Lookups return null for ids missing from the layout, so click listeners are attached
        // only to views that exist; afterViews is called last so it runs with every field already
        // assigned.
        View view_layoutEdit = hasViews.findViewById(R.id.layoutEdit);
        if (view_layoutEdit != null) {
            view_layoutEdit.setOnClickListener(new HeaderEditClickListener(this));
        }
        if (refreshIcon != null) {
            refreshIcon.setOnClickListener(new HeaderRefreshClickListener(this));
        }
        afterViews();
    }
}
