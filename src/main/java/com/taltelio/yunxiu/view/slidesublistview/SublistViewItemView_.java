package com.taltelio.yunxiu.view.slidesublistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.view.IconView;

/**
 * Inflates item_sublistview into itself; the adapter builds rows with create(), which runs
 * onFinishInflate immediately.
 */
public final class SublistViewItemView_ extends SublistViewItemView
        implements org.androidannotations.api.d.a_2, org.androidannotations.api.d.b_2 {

    private boolean viewInjected_ = false;

    private final org.androidannotations.api.d.c_2 onViewChangedNotifier_ = new org.androidannotations.api.d.c_2();

    public SublistViewItemView_(Context context) {
        super(context);
        init_();
    }

    public SublistViewItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SublistViewItemView create(Context context) {
        SublistViewItemView_ instance_ = new SublistViewItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated only once, even if onFinishInflate is called again.
        if (!viewInjected_) {
            viewInjected_ = true;
            inflate(getContext(), R.layout.item_sublistview, this);
            onViewChangedNotifier_.a((org.androidannotations.api.d.a_2) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        org.androidannotations.api.d.c_2 previousNotifier =
                org.androidannotations.api.d.c_2.a(onViewChangedNotifier_);
        org.androidannotations.api.d.c_2.a((org.androidannotations.api.d.b_2) this);
        org.androidannotations.api.d.c_2.a(previousNotifier);
    }

    public static SublistViewItemView createWithAttributes(Context context, AttributeSet attrs) {
        SublistViewItemView_ instance_ = new SublistViewItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(org.androidannotations.api.d.a_2 hasViews) {
        titleView = (TextView) hasViews.findViewById(R.id.textViewTitle);
        checkedIcon = (IconView) hasViews.findViewById(R.id.iconViewChecked);
        // Data set before the views were bound gets drawn here.
        refreshView();
    }
}
