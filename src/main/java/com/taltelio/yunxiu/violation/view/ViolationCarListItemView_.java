/*
 * Binds the item layout to ViolationCarListItemView's fields using the AndroidAnnotations view
 * pattern. Each constructor registers this instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout into this view once, then notifies; that calls
 * onViewChanged, which looks up each child by id, wires the delete and edit areas and finally
 * calls afterViews. The create factories call onFinishInflate themselves, because a view built in
 * code is not inflated from XML and its fields would otherwise stay null.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViolationCarListItemView_
    extends ViolationCarListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the fields bound only once, even if the
     * framework calls it again after create.
     */
    private boolean initialized_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViolationCarListItemView_(Context context) {
        super(context);
        init_();
    }

    public ViolationCarListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ViolationCarListItemView create(Context context) {
        ViolationCarListItemView_ instance_ = new ViolationCarListItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.item_violation_car, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is static: this instance's notifier is made current only long
        // enough to register this listener, then the previous one is restored so other views'
        // registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ViolationCarListItemView create(Context context, AttributeSet attrs) {
        ViolationCarListItemView_ instance_ = new ViolationCarListItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from layout ids, e.g. logo reads imageViewBand, so renaming an id in
        // the layout must be matched here.
        logo = ((CustomDraweeView) hasViews.findViewById(R.id.imageViewBand));
        pendingCount = ((TextView) hasViews.findViewById(R.id.textViewViolationCount));
        plateNumber = ((TextView) hasViews.findViewById(R.id.textViewPlateNumber));
        pointText = ((TextView) hasViews.findViewById(R.id.textViewPoint));
        moneyText = ((TextView) hasViews.findViewById(R.id.textViewMoney));
        needInfoText = ((TextView) hasViews.findViewById(R.id.textViewNeedInfo));
        hintText = ((TextView) hasViews.findViewById(R.id.textViewViolationHint));
        countLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutViolationCount));
        violationLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutViolation));
        {
            View view = hasViews.findViewById(R.id.layoutDelete);
            View view1 = hasViews.findViewById(R.id.layoutEdit);
            // A missing delete or edit area is tolerated: a listener is attached only when the
            // view is found.
            if (view!= null) {
                view.setOnClickListener(new CarListItemActionClickListener(this));
            }
            if (view1!= null) {
                view1.setOnClickListener(new CarListItemSecondaryClickListener(this));
            }
        }
        // afterViews runs last so that refresh sees every field assigned.
        afterViews();
    }

}
