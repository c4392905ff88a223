/*
 * Subclass that inflates item_shop into the row, binds each view field by layout ID, attaches the
 * click listeners, then runs setupLayout. Both create factories construct the row and call
 * onFinishInflate themselves, because a view built in code gets no inflation callback. When the
 * row is inflated from XML, the framework makes that call instead. The inflated flag keeps
 * inflation to once per instance. Each constructor registers the row with its own notifier, which
 * is what routes notifyViewChanged to onViewChanged.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopItemView_ extends ShopItemView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean inflated = false;

    public ShopItemView_(Context context) {
        super(context);
        initInjections();
    }

    public ShopItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjections();
    }

    public static ShopItemView create(Context context) {
        ShopItemView_ instance = new ShopItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_shop, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initInjections() {
        // Makes this instance's notifier current so the registration goes to it, then restores
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopItemView create(Context context, AttributeSet attrs) {
        ShopItemView_ instance = new ShopItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopImage = (CustomDraweeView) hasViews.findViewById(R.id.imageViewShop);
        engineerImage = (CustomDraweeView) hasViews.findViewById(R.id.imageViewEngineer);
        recommendServiceLayout = (LinearLayout) hasViews.findViewById(R.id.layoutRecommandSubService);
        expandLayout = (LinearLayout) hasViews.findViewById(R.id.layoutExpand);
        rateImage = (ImageView) hasViews.findViewById(R.id.imageViewRate);
        promotionLayout = (LinearLayout) hasViews.findViewById(R.id.layoutPromotion);
        shopNameText = (TextView) hasViews.findViewById(R.id.textViewShopName);
        distanceText = (TextView) hasViews.findViewById(R.id.textViewDistance);
        addressText = (TextView) hasViews.findViewById(R.id.textViewAddress);
        commentCountText = (TextView) hasViews.findViewById(R.id.textViewCommentCount);
        engineerNameText = (TextView) hasViews.findViewById(R.id.textViewEngineerName);
        tagText = (TextView) hasViews.findViewById(R.id.textViewTag);
        // The shop info area and more-services text only get click handlers and are not kept as
        // fields. If either is missing from the layout, it is skipped rather than failing.
        View shopInfoView = hasViews.findViewById(R.id.shopInfoView);
        View moreSubServiceView = hasViews.findViewById(R.id.textViewMoreSubService);
        if (shopInfoView != null) {
            shopInfoView.setOnClickListener(new ShopItemClickListener(this));
        }
        if (moreSubServiceView != null) {
            moreSubServiceView.setOnClickListener(new ShopItemMoreClickListener(this));
        }
        // Called last, after every field is assigned, because setupLayout binds the shop and
        // writes to these views.
        setupLayout();
    }
}
