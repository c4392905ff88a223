/*
 * Builds the tutorial dialog in code: create inflates dialog_tutorial once, and the view-change
 * callback fills contentLayout and skipView, binds skip to onSkipClicked, then shows step one.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialDialogViewImpl extends TutorialDialogView implements HasViews, OnViewChangedListener
{
    /**
     * Set on the first inflation, so a later onFinishInflate call neither inflates again nor
     * reruns the bindings and initSteps.
     */
    private boolean hasInflated = false;

    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    public TutorialDialogViewImpl(Context context) {
        super(context);
        bindHolder();
    }

    /**
     * Constructing with new alone leaves contentLayout null, so a later showStepOne call would
     * throw NullPointerException.
     */
    public static TutorialDialogView create(Context context)
    {
        TutorialDialogViewImpl instance = new TutorialDialogViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!hasInflated)
        {
            hasInflated = true;
            inflate(getContext(), R.layout.dialog_tutorial, this);
            viewHolder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindHolder()
    {
        // Registration goes to whichever notifier is current, so this swaps in the view's own
        // notifier, registers, then restores the previous one.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // The view IDs differ from the field names: layoutContent fills contentLayout and
        // imageViewSkip fills skipView.
        contentLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutContent));
        skipView = ((ImageView) hasViews.findViewById(R.id.imageViewSkip));

        if (skipView != null)
        {
            skipView.setOnClickListener(new SkipClickListener(this));
        }
        // Runs after the lookups because showStepOne needs contentLayout, and it throws if
        // layoutContent is missing from the layout.
        initSteps();
    }
}
