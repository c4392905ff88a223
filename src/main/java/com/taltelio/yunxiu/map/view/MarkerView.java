/*
 * Shows a shop's cn text in textViewName. The shop and the injected view can arrive in either
 * order: setShop binds at once if injection is done, and afterViews binds if a shop was already
 * set. Until both exist, nothing is shown.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Shop;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_marker)
public class MarkerView extends LinearLayout {
    @ViewById
    TextView textViewName;

    Shop shop;

    public MarkerView(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    public void setShop(Shop shop) {
        this.shop = shop;
        bindViews();
    }

    private void bindViews() {
        if (shop != null && textViewName != null) {
            textViewName.setText(shop.getCn());
        }
    }
}
