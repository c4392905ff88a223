/*
 * Inflates item_home_membercard into a HomeMemberCardItemView, assigns each child view field by
 * id, wires the card area's click and runs init. The constructors register the view with its own
 * notifier; onFinishInflate inflates once and fires that notifier, which calls onViewChanged. Code
 * that builds the view should use create, since a view made with new is not inflated until
 * onFinishInflate runs.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeMemberCardItemView_ extends HomeMemberCardItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeMemberCardItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeMemberCardItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HomeMemberCardItemView create(Context context) {
        HomeMemberCardItemView_ view = new HomeMemberCardItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a repeat call inflating the layout again and duplicating children.
        if (! alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_home_membercard, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier works on a static slot, so this view's notifier is swapped in only for
        // the registration and then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomeMemberCardItemView create(Context context, AttributeSet attrs) {
        HomeMemberCardItemView_ view = new HomeMemberCardItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopImage = ((CustomDraweeView) hasViews.findViewById(R.id.imageViewShop));
        engineerImage = ((CustomDraweeView) hasViews.findViewById(R.id.imageViewEngineer));
        tagView = ((TextView) hasViews.findViewById(R.id.textViewTag));
        shopNameView = ((TextView) hasViews.findViewById(R.id.textViewShopName));
        engineerNameView = ((TextView) hasViews.findViewById(R.id.textViewEngineerName));
        cardNoView = ((TextView) hasViews.findViewById(R.id.textViewNo));
        levelView = ((TextView) hasViews.findViewById(R.id.textViewLevel));
        balanceView = ((TextView) hasViews.findViewById(R.id.textViewBalance));
        ticketView = ((TextView) hasViews.findViewById(R.id.textViewTicket));
        promotionView = ((TextView) hasViews.findViewById(R.id.textViewPromotion));
        promotionIconLayout = ((LinearLayout) hasViews.findViewById(R.id.layoutPromotionIcon));
        promotionLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutPromotion));
        View view_layoutCard = hasViews.findViewById(R.id.layoutCard);
        // The listener is attached only when the card area is found in the layout.
        if (view_layoutCard != null) {
            // Clicks on the card area go to a MemberCardActionListener holding this view. This is
            // separate from the listener the base class puts on the whole item.
            view_layoutCard.setOnClickListener(new MemberCardActionListener(this));
        }
        // Called last so the padding is applied after every field is set.
        init();
    }
}
