/*
 * Builds a ShopRepairBrandView from its layout, binds the brand list by id and then calls
 * setupViews. Each constructor registers the view with its own notifier; onFinishInflate inflates
 * once and fires it, which runs onViewChanged. Both build methods construct the view and
 * immediately finish inflation, so the returned view is ready for setData.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taltelio.yunxiu.R;

public final class ShopRepairBrandView_ extends ShopRepairBrandView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ShopRepairBrandView_(Context context) {
        super(context);
        initNotifier();
    }

    public ShopRepairBrandView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public static ShopRepairBrandView build(Context context, AttributeSet attrs) {
        ShopRepairBrandView_ view = new ShopRepairBrandView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Guarded so a manual call from build and a later call from the framework do not inflate
        // the layout twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_shop_repair_brand, this);
            viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Registration goes to whichever notifier is current, so this one is swapped in briefly
        // and the previous one restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopRepairBrandView build(Context context) {
        ShopRepairBrandView_ view = new ShopRepairBrandView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        brandList = (LinearLayout) hasViews.findViewById(R.id.layoutBandList);
        // Runs after the field is set, so brands stored by an earlier setData call are drawn at
        // this point.
        setupViews();
    }
}
