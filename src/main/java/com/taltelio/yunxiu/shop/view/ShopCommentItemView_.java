/*
 * Connects ShopCommentItemView to its layout. build creates the view and calls onFinishInflate.
 * That inflates item_shop_comment once and notifies this object's notifier. onViewChanged then
 * looks up each view by id, assigns the fields and calls afterViews. Views should be created
 * through build, or from XML, so that the fields get filled.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCommentItemView_ extends ShopCommentItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate runs again, such as when the framework
     * calls it after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopCommentItemView_(Context context) {
        super(context);
        init_();
    }

    public static ShopCommentItemView build(Context context) {
        ShopCommentItemView_ instance = new ShopCommentItemView_(context);
        // A view made in code does not get the onFinishInflate call that XML inflation triggers,
        // so build calls it by hand.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shop_comment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // OnViewChangedNotifier.registerOnViewChangedListener registers with the notifier that is
        // current at that moment. So this instance's notifier is swapped in, this object is
        // registered, and the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewPlate = ((TextView) hasViews.findViewById(R.id.textViewPlate));
        textViewContent = ((TextView) hasViews.findViewById(R.id.textViewContent));
        textViewItem = ((TextView) hasViews.findViewById(R.id.textViewItem));
        textViewDate = ((TextView) hasViews.findViewById(R.id.textViewDate));
        layoutPic = ((LinearLayout) hasViews.findViewById(R.id.layoutPic));
        imageViewRate = ((ImageView) hasViews.findViewById(R.id.imageViewRate));
        // afterViews runs only after every field is assigned, so its bindViews call can find all
        // the views.
        afterViews();
    }
}
