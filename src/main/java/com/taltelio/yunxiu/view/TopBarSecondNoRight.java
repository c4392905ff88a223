/*
 * Secondary top bar with a title and a back icon and no right-side action. The title comes from
 * the first styleable attribute or from setTitle, and is shown once titleView is bound. A back
 * click goes to the custom listener if one is set, otherwise it goes back one page.
 */
package com.taltelio.yunxiu.view;

import com.renrevan.plib.core.ViewUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.topbar_second_noright)
public class TopBarSecondNoRight extends RelativeLayout {
    @ViewById TextView titleView;
    @ViewById IconView backIcon;
    String title;

    View.OnClickListener backClickListener;

    public TopBarSecondNoRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBarSecondNoRight);
        title = typedArray.getString(0);
        typedArray.recycle();
        ViewUtils.setBackground(this, R.drawable.bg_white_bottomdivider);
    }

    @AfterViews public void afterViews() {
        updateTitle();
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    private void updateTitle() {
        // An empty title leaves the current text in place, and a title set before binding is
        // applied later by afterViews.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    @Click public void onBackClick() {
        if (backClickListener != null) {
            // The custom listener receives backIcon as its view, whatever was clicked.
            backClickListener.onClick(backIcon);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
    }
}
