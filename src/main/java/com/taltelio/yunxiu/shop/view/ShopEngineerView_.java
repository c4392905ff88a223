/*
 * Builds a ShopEngineerView from its layout and binds its child views by id. The constructor
 * registers the instance with its own notifier, onFinishInflate inflates the layout once and fires
 * that notifier, and onViewChanged then assigns each field and calls setupViews. Code should
 * create instances through build so the views are bound before any setter is used.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrevan.plib.volley.CircleNetworkImageView;
import com.taltelio.yunxiu.R;

public final class ShopEngineerView_ extends ShopEngineerView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ShopEngineerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    /**
     * Calls onFinishInflate directly because a view built in code is not inflated by the
     * framework; without this call every bound field stays null.
     */
    public static ShopEngineerView build(Context context, AttributeSet attrs) {
        ShopEngineerView_ view = new ShopEngineerView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being added twice when the framework also calls
        // onFinishInflate for a view declared in XML.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_shop_engineer, this);
            viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Registration goes to whichever notifier is current, so this view's notifier is made
        // current only for that call and the previous one is then restored, leaving other views
        // under construction unaffected.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        avatarView = (CircleNetworkImageView) hasViews.findViewById(R.id.imageViewEngineer);
        engineerNameView = (TextView) hasViews.findViewById(R.id.textViewEngineerName);
        engineerTitleView = (TextView) hasViews.findViewById(R.id.textViewEngineerTitle);
        businessTimeView = (TextView) hasViews.findViewById(R.id.textViewBusinessTime);
        engineerCountView = (TextView) hasViews.findViewById(R.id.textViewEngineerCount);
        engineerLevelView = (TextView) hasViews.findViewById(R.id.textViewEngineerLevel);
        workYearsView = (TextView) hasViews.findViewById(R.id.textViewEngineerWorkYears);
        setupViews();
    }
}
