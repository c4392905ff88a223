/*
 * Placeholder view for empty states, showing an icon, a title and a subtitle taken from XML
 * attributes. The values are read in the constructor and pushed into the bound child views once
 * they exist.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_empty)
public class EmptyView extends RelativeLayout {
    @ViewById ImageView iconView;
    @ViewById TextView titleView;
    @ViewById TextView subtitleView;

    int iconResId;
    String title;
    String subtitle;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Attributes are read by position in the EmptyView styleable; a missing icon gives
        // resource id 0.
        iconResId = array.getResourceId(0, 0);
        title = array.getString(1);
        subtitle = array.getString(2);
        array.recycle();
    }

    @AfterViews public void refreshViews() {
        iconView.setImageResource(iconResId);
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    /**
     * setText1 and setText2 store the text even before the child views are bound, so refreshViews
     * applies it later. Once the views are bound, the text is shown at once.
     */
    public void setText1(String text) {
        title = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }
    public void setText2(String text){
        subtitle=text;
        if(subtitleView!=null){
            subtitleView.setText(text);
        }
    }
}
