/*
 * Map marker view that shows a shop's getCn text and a star rating, the same rating logic
 * MapPopView uses. setShop and afterViews both call bindViews, so the content appears once both
 * the shop and the views are present.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Shop;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_marker_noactivity)
public class MarkerViewNoActivity extends LinearLayout {
    public MarkerViewNoActivity(Context context) {
        super(context);
    }

    @ViewById
    TextView textViewName;
    @ViewById
    ImageView imageViewRate;
    Shop shop;

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    public void setShop(Shop shop) {
        this.shop = shop;
        bindViews();
    }

    private void bindViews() {
        if (shop == null || textViewName == null)
            return;
        textViewName.setText(shop.getCn());
        LevelListDrawable levelListDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.ic_start2);
        if (levelListDrawable != null) {
            imageViewRate.setImageDrawable(levelListDrawable);
            // The level is getG() times two, truncated. For example, a getG of 2.5 shows level 5.
            imageViewRate.setImageLevel((int) (shop.getG() * 2.0F));
        }
    }
}
