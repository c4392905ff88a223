/*
 * Subclass that inflates the item layout into itself, binds the child views by id and then runs
 * the parent's onViewsReady. create builds an instance in code and forces inflation right away, so
 * the returned view is ready for setCouponNotice.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopBlurDiscountItemView_ extends ShopBlurDiscountItemView implements HasViews,OnViewChangedListener {
    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ShopBlurDiscountItemView_(Context context) {
        super(context);
        initNotifier();
    }

    public ShopBlurDiscountItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    /**
     * Calls onFinishInflate directly because a view made in code never gets that call from a
     * layout inflater.
     */
    public static ShopBlurDiscountItemView create(Context context) {
        ShopBlurDiscountItemView_ instance = new ShopBlurDiscountItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_shop_blur_discount, this);
            // Notifying runs onViewChanged, which binds the fields and fills the views.
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // This instance's notifier is swapped in only while it registers itself and the previous
        // one is then restored, so the registration lands on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopBlurDiscountItemView create(Context context, AttributeSet attrs) {
        ShopBlurDiscountItemView_ instance = new ShopBlurDiscountItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        icon = (CustomDraweeView) hasViews.findViewById(R.id.imageViewDiscountIcon);
        titleView = (TextView) hasViews.findViewById(R.id.textViewTitle);
        descView = (TextView) hasViews.findViewById(R.id.textViewDescribe);
        timeView = (TextView) hasViews.findViewById(R.id.textViewTime);
        onViewsReady();
    }
}
