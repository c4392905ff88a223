/*
 * A map marker view that shows a shop's title and address. setShop and afterViews both call
 * bindView, which fills the two text views only once the shop and the injected views both exist.
 * Detaching the view drops its shop.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Shop;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_marker_inshop)
public class ShopMapMarker extends LinearLayout {
    @ViewById
    TextView textViewTitle;
    @ViewById
    TextView textViewAddress;
    Shop shop;

    public ShopMapMarker(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        bindView();
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
        bindView();
    }

    private void bindView() {
        // Before injection textViewTitle is null, so a shop set early is shown later, when
        // afterViews runs.
        if (shop == null || textViewTitle == null) {
            return;
        }
        textViewTitle.setText(shop.getCn());
        textViewAddress.setText(shop.getAw());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, getShop returns null. The text views keep the old text until setShop is
        // called again.
        shop = null;
    }
}
