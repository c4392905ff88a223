/*
 * Concrete subclass of ShopDabaojianItemView that inflates item_shop_dabaojian into itself, looks
 * up the child views by id and hooks up the pre-order click. The constructor registers the
 * instance with its own OnViewChangedNotifier. build then calls onFinishInflate, which inflates
 * and notifies, so onViewChanged fills the fields and ends by calling afterViews. When created
 * through build, the views are bound before build returns, so a later setDbj binds at once.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopDabaojianItemView_
    extends ShopDabaojianItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs again after build has already called
     * it directly.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopDabaojianItemView_(Context context) {
        super(context);
        init_();
    }

    public static ShopDabaojianItemView build(Context context) {
        ShopDabaojianItemView_ instance = new ShopDabaojianItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shop_dabaojian, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the static register call attaches the listener
        // to it, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewPrice = ((TextView) hasViews.findViewById(R.id.textViewPrice));
        btnPreOrder = ((TextView) hasViews.findViewById(R.id.btnPreOrder));
        textViewName = ((TextView) hasViews.findViewById(R.id.textViewName));
        textViewDes = ((TextView) hasViews.findViewById(R.id.textViewDes));
        imageViewIcon = ((NetworkImageView) hasViews.findViewById(R.id.imageViewIcon));
        imageViewPromotion = ((ImageView) hasViews.findViewById(R.id.imageViewPromotion));
        // Null when the layout lacks that id, in which case no click handler is attached.
        if (btnPreOrder != null) {
            btnPreOrder.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShopDabaojianItemView_.this.btnPreOrder();
                }
            });
        }
        // Runs last so that bindViews sees every field already assigned.
        afterViews();
    }

}
