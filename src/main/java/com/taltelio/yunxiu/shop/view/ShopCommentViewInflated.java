/*
 * Subclass that inflates item_shop_comment into itself and binds ShopCommentView's view fields by
 * id. The constructor registers this object as a listener on its own notifier. build then calls
 * onFinishInflate, which inflates the layout once and fires the notifier. That makes onViewChanged
 * look up each child and run setupViews, and the superclass's onFinishInflate runs last.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

public final class ShopCommentViewInflated extends ShopCommentView  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ShopCommentViewInflated(final Context context) {
        super(context);
        init();
    }

    /**
     * The constructor alone does not inflate, so only build gives an instance whose view fields
     * are bound.
     */
    public static ShopCommentView build(Context context) {
        ShopCommentViewInflated instance = new ShopCommentViewInflated(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_shop_comment, this);
            notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registers the listener on this instance's notifier by making it the current one for the
        // call, then puts back whichever notifier was current before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        plateView = (TextView) hasViews.findViewById(R.id.textViewPlate);
        itemView = (TextView) hasViews.findViewById(R.id.textViewItem);
        dateView = (TextView) hasViews.findViewById(R.id.textViewDate);
        contentView = (TextView) hasViews.findViewById(R.id.textViewContent);
        rateView = (ImageView) hasViews.findViewById(R.id.imageViewRate);
        picLayout = (LinearLayout) hasViews.findViewById(R.id.layoutPic);
        setupViews();
    }

}
