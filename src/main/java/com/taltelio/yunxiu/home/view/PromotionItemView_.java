/*
 * Inflates item_shop_promotion into a PromotionItemView, finds the icon and text views by id and
 * calls init to bind any coupon already set. The constructors register this view with its own
 * notifier, and onFinishInflate inflates once and fires it, which runs onViewChanged. Views made
 * in code should come from create, which calls onFinishInflate itself.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromotionItemView_ extends PromotionItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PromotionItemView_(Context context) {
        super(context);
        init_();
    }

    public PromotionItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PromotionItemView create(Context context) {
        PromotionItemView_ view = new PromotionItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // A repeat call would otherwise add a second copy of the layout's children.
        if (! alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shop_promotion, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only while registering, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PromotionItemView create(Context context, AttributeSet attrs) {
        PromotionItemView_ view = new PromotionItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((CustomDraweeView) hasViews.findViewById(R.id.draweeViewIcon));
        contentView = ((TextView) hasViews.findViewById(R.id.textViewContent));
        // Runs after both fields are set so bindData can use them.
        init();
    }
}
