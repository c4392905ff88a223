/*
 * Subclass of FranchiseeHeaderView that inflates item_franchisee_header into itself once, finds
 * the child views by id and fills the parent's fields, attaches the enter-shop click listener,
 * then calls onAfterViews. The build factories call onFinishInflate by hand, because constructing
 * a view in code does not trigger it. init_ registers this view with its own notifier, so the
 * inflate step leads on to onViewChanged.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FranchiseeHeaderView_
    extends FranchiseeHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * This guards against inflating twice when onFinishInflate is called both by build and by the
     * framework for an XML-declared view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FranchiseeHeaderView_(Context context) {
        super(context);
        init_();
    }

    public FranchiseeHeaderView_(Context context, AttributeSet attrs) {
        super(context,attrs);
        init_();
    }

    public static FranchiseeHeaderView build(Context context) {
        FranchiseeHeaderView_ instance = new FranchiseeHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static FranchiseeHeaderView build(Context context, AttributeSet attrs) {
        FranchiseeHeaderView_ instance = new FranchiseeHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_franchisee_header, this);
            // This calls back into onViewChanged, because init_ registered this view with this
            // notifier.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The private notifier is swapped in only long enough to register this view. Restoring the
        // previous one afterwards leaves other views' registrations alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout ids differ from the field names, so renaming an id in item_franchisee_header
        // means changing it here too.
        levelProgress = ((MemberLevelProgressView) hasViews.findViewById(R.id.memberLevelProgressView));
        shopText = ((TextView) hasViews.findViewById(R.id.textViewShop));
        levelText = ((TextView) hasViews.findViewById(R.id.textViewLevel));
        numberText = ((TextView) hasViews.findViewById(R.id.textViewNumber));
        amountText = ((TextView) hasViews.findViewById(R.id.textViewAmount));
        View view_layoutEnterShop = hasViews.findViewById(R.id.layoutEnterShop);
        // The click listener is set only if the layout contains layoutEnterShop. findViewById
        // returns null when it does not.
        if (view_layoutEnterShop!= null) {
            view_layoutEnterShop.setOnClickListener(new FranchiseeHeaderClickListener(this));
        }
        onAfterViews();
    }

}
