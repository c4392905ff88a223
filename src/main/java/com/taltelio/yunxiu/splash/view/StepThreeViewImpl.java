/*
 * Builds the last tutorial page in code: the constructor registers for view-change callbacks,
 * create runs a one-time inflation of view_tutorial3, and the callback binds imageViewNext to
 * onFinishClicked.
 */
package com.taltelio.yunxiu.splash.view;

import android.content.Context;
import android.view.View;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StepThreeViewImpl extends StepThreeView implements HasViews, OnViewChangedListener
{
    /**
     * Set on the first inflation, so a later onFinishInflate call neither inflates again nor
     * rebinds.
     */
    private boolean hasInflated = false;

    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    public StepThreeViewImpl(Context context) {
        super(context);
        bindHolder();
    }

    public static StepThreeView create(Context context)
    {
        // Calling onFinishInflate here is what inflates the children; the constructor alone leaves
        // the view empty with no click handler.
        StepThreeViewImpl instance = new StepThreeViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!hasInflated)
        {
            hasInflated = true;
            inflate(getContext(), R.layout.view_tutorial3, this);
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
        View view = hasViews.findViewById(R.id.imageViewNext);
        if (view != null)
        {
            view.setOnClickListener(new StepThreeClickListener(this));
        }
    }
}
