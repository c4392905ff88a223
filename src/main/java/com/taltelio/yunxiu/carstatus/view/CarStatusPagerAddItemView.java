/*
 * A pager page built from the layout item_carstatus_viewpager_add, with no fields or logic of its
 * own; its content and behaviour come entirely from that layout.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_carstatus_viewpager_add)
public class CarStatusPagerAddItemView extends RelativeLayout{

    public CarStatusPagerAddItemView(Context context) {
        super(context);

    }

    public CarStatusPagerAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
