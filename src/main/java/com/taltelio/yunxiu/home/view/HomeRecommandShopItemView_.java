/*
 * Inflates item_home_recommand_shop into a HomeRecommandShopItemView, assigns its child view
 * fields by id and then calls init, which pads the view and binds any shop already set. The
 * constructors register this view with its own notifier; onFinishInflate inflates once and fires
 * that notifier, which is what calls onViewChanged. Views made in code should come from create,
 * which runs onFinishInflate right away.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommandShopItemView_ extends HomeRecommandShopItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommandShopItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommandShopItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HomeRecommandShopItemView create(Context context) {
        HomeRecommandShopItemView_ view = new HomeRecommandShopItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeat call from inflating the layout a second time.
        if (! alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_home_recommand_shop, this);
            // Fires onViewChanged on this view once the inflated children can be found by id.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just for registering, then restores the previous one so
        // other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomeRecommandShopItemView create(Context context, AttributeSet attrs) {
        // Does the same as create(Context) but passes XML attributes to the constructor.
        HomeRecommandShopItemView_ view = new HomeRecommandShopItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopImage = ((CustomDraweeView) hasViews.findViewById(R.id.imageViewShop));
        engineerImage = ((CustomDraweeView) hasViews.findViewById(R.id.imageViewEngineer));
        rateImage = ((ImageView) hasViews.findViewById(R.id.imageViewRate));
        tagView = ((TextView) hasViews.findViewById(R.id.textViewTag));
        shopNameView = ((TextView) hasViews.findViewById(R.id.textViewShopName));
        distanceView = ((TextView) hasViews.findViewById(R.id.textViewDistance));
        commentCountView = ((TextView) hasViews.findViewById(R.id.textViewCommentCount));
        moreSubServiceView = ((TextView) hasViews.findViewById(R.id.textViewMoreSubService));
        engineerNameView = ((TextView) hasViews.findViewById(R.id.textViewEngineerName));
        addressView = ((TextView) hasViews.findViewById(R.id.textViewAddress));
        promotionLayout = ((LinearLayout) hasViews.findViewById(R.id.layoutPromotion));
        // Must come after every field assignment, since bindData touches all these views.
        init();
    }
}
