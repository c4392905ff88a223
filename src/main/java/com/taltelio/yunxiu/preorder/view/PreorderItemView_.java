/*
 * Builds the preorder list item view in code, inflates the item_preorder layout into it once, then
 * fills its text view fields and click handlers. The constructor registers this instance as the
 * listener on its own notifier. When onFinishInflate runs, through build or the framework, the
 * notifier calls onViewChanged, which fills the inherited fields and attaches handlers before
 * calling onViewsReady. Registration must happen before the notifier fires, or onViewChanged never
 * runs.
 */
package com.taltelio.yunxiu.preorder.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreorderItemView_ extends PreorderItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating twice when onFinishInflate is reached both from build and from the
     * framework, which would add the layout's children a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PreorderItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created with new is not inflated from XML, so the framework never calls
     * onFinishInflate; build calls it directly so the layout and fields are ready on return.
     */
    public static PreorderItemView build(Context context) {
        PreorderItemView_ instance_ = new PreorderItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children under this view instead of
            // returning a detached tree.
            inflate(getContext(), R.layout.item_preorder, this);
            // Notifies only listeners registered on this instance's notifier, which init_ set up
            // as this view itself.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in for the call and the previous one is restored right after,
        // leaving it in place for any other caller.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override public void onViewChanged(HasViews hasViews) {
        priceText = (TextView) hasViews.findViewById(R.id.textViewPrice);
        line1Text = (TextView) hasViews.findViewById(R.id.textViewLine1);
        contentText = (TextView) hasViews.findViewById(R.id.textViewContent);
        line2Text = (TextView) hasViews.findViewById(R.id.textViewLine2);
        shopNameText = (TextView) hasViews.findViewById(R.id.textViewShop);
        line3Text = (TextView) hasViews.findViewById(R.id.textViewLine3);
        statusText = (TextView) hasViews.findViewById(R.id.textViewStatus);
        deleteButton = (TextView) hasViews.findViewById(R.id.textViewDelete);
        cancelButton = (TextView) hasViews.findViewById(R.id.textViewCancel);
        stateTimeText = (TextView) hasViews.findViewById(R.id.textViewStateTime);
        // layoutTop is looked up only to receive a click handler and is not kept in a field.
        View view_layoutTop = hasViews.findViewById(R.id.layoutTop);
        // Each listener is attached only when its view was found, so a layout without that id
        // leaves the click unhandled instead of throwing.
        if (view_layoutTop != null) {
            view_layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onShopClicked();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onCancelClicked();
                }
            });
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onDeleteClicked();
                }
            });
        }
        // Called last, so onViewsReady sees every field already looked up.
        onViewsReady();
    }
}
