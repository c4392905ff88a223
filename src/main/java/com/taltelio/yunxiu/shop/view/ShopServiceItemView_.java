/*
 * Builds a ShopServiceItemView from its row layout and binds its child views by id. The
 * constructor registers the instance with its own notifier; onFinishInflate inflates the layout
 * once and fires the notifier, and onViewChanged assigns the fields, wires the pre-order button
 * and calls setupViews. Both build methods finish inflation before returning, so bindService can
 * be called on the result right away.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

public final class ShopServiceItemView_ extends ShopServiceItemView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ShopServiceItemView_(Context context) {
        super(context);
        initNotifier();
    }

    public ShopServiceItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public static ShopServiceItemView build(Context context) {
        ShopServiceItemView_ view = new ShopServiceItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice when build has already called this and the framework
        // calls it again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_shop_serviceitem, this);
            viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The static registration targets the current notifier, so this view's notifier is made
        // current just for that call and the previous one is put back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopServiceItemView build(Context context, AttributeSet attrs) {
        ShopServiceItemView_ view = new ShopServiceItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        nameView = (TextView) hasViews.findViewById(R.id.textViewName);
        priceView = (TextView) hasViews.findViewById(R.id.textViewPrice);
        noteView = (TextView) hasViews.findViewById(R.id.textViewDes);
        preOrderButton = (TextView) hasViews.findViewById(R.id.btnPreOrder);
        marketFlagContainer = (LinearLayout) hasViews.findViewById(R.id.layoutMarketFlag);
        qualityFlagContainer = (LinearLayout) hasViews.findViewById(R.id.layoutQualityFlag);
        iconView = (CustomDraweeView) hasViews.findViewById(R.id.imageViewIcon);
        // The button gets its own listener, separate from the whole-row listener set in
        // setupViews.
        if (preOrderButton != null) {
            preOrderButton.setOnClickListener(new ShopServiceItemViewClickListener(this));
        }
        // Called last so that renderService sees every bound field.
        setupViews();
    }
}
