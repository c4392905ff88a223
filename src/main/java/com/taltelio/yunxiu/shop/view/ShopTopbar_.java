/*
 * Builds a ShopTopbar from its layout, binds the two bars, the title and both favourite icons by
 * id, and attaches click listeners to the two share icons and the two favourite icons. The
 * constructor registers the view with its own notifier; onFinishInflate inflates once and fires
 * it, which runs onViewChanged. No setupViews step follows binding, so the favourite icons keep
 * their layout look until setFavourite is called.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.view.IconView;

public final class ShopTopbar_ extends ShopTopbar implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ShopTopbar_(Context context) {
        super(context);
        initNotifier();
    }

    public ShopTopbar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public static ShopTopbar build(Context context) {
        ShopTopbar_ view = new ShopTopbar_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Skips inflation when build has already run it, so the framework's own call does not add
        // the layout a second time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.topbar_shop, this);
            viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Swaps this notifier in only for the registration call and then restores the previous
        // one.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopTopbar build(Context context, AttributeSet attrs) {
        ShopTopbar_ view = new ShopTopbar_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        topbarLeft = (RelativeLayout) hasViews.findViewById(R.id.topbar1);
        topbarRight = (RelativeLayout) hasViews.findViewById(R.id.topbar2);
        titleView = (TextView) hasViews.findViewById(R.id.textViewTitle);
        favouriteIcon = (IconView) hasViews.findViewById(R.id.iconViewFavourite);
        favouriteIcon2 = (IconView) hasViews.findViewById(R.id.iconViewFavourite2);
        // The share icons are not kept as fields; they are looked up only to attach listeners, and
        // each of the four clickable icons gets its own listener type.
        View share1 = hasViews.findViewById(R.id.iconViewShare);
        View share2 = hasViews.findViewById(R.id.iconViewShare2);
        // Each listener is attached only if its view exists in the layout, so a layout without one
        // of these icons still binds.
        if (share1 != null) {
            share1.setOnClickListener(new ShopTopbarFirstActionListener(this));
        }
        if (favouriteIcon != null) {
            favouriteIcon.setOnClickListener(new ShopTopbarSecondActionListener(this));
        }
        if (share2 != null) {
            share2.setOnClickListener(new ShopTopbarThirdActionListener(this));
        }
        if (favouriteIcon2 != null) {
            favouriteIcon2.setOnClickListener(new ShopTopbarFourthActionListener(this));
        }
    }
}
