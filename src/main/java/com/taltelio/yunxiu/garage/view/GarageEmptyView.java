/*
 * Empty garage placeholder with the main background color; its click handler opens the add car
 * page with a referer argument of garage.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 我的车库空白页
 */
@EViewGroup(R.layout.view_garage_empty)
public class GarageEmptyView extends RelativeLayout {
    @ViewById
    LinearLayout container;

    /**
     * Takes an AttributeSet, the constructor that layout inflation from XML calls.
     */
    public GarageEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.bg_main));
    }


    /**
     * Click handler; GarageEmptyViewClickListener calls it when its view is clicked.
     */
    @Click
    public void onAddCarClick() {
        Bundle args = new Bundle();
        args.putString("referer", "garage");
        PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, args);
    }
}
