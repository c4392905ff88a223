/*
 * Builds a CouponItemView row: build constructs it and calls onFinishInflate, which inflates
 * item_franchisee_card_list once and notifies this instance, whose onViewChanged binds the five
 * text views by id and calls init to bind any coupon already set.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponItemViewImpl
    extends CouponItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops repeat onFinishInflate calls from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponItemViewImpl(Context context) {
        super(context);
        setup();
    }

    public static CouponItemView build(Context context) {
        CouponItemViewImpl instance = new CouponItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_franchisee_card_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void setup() {
        // Registration goes to this instance's notifier only; the previous one is restored
        // straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // textViewShop and textViewNumber feed shopNameView and cardNumberView; the Line ids map
        // one to one.
        shopNameView = ((TextView) hasViews.findViewById(R.id.textViewShop));
        cardNumberView = ((TextView) hasViews.findViewById(R.id.textViewNumber));
        line1View = ((TextView) hasViews.findViewById(R.id.textViewLine1));
        line2View = ((TextView) hasViews.findViewById(R.id.textViewLine2));
        line3View = ((TextView) hasViews.findViewById(R.id.textViewLine3));
        // init needs the fields set above, since bindData checks shopNameView.
        init();
    }

}
