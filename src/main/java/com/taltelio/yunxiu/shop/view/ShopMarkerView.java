/*
 * Shows a shop's name and address in a marker view. setShop and setupViews both call bindShop.
 * bindShop fills the two text views only once a shop is set and the views are bound, so the two
 * calls can come in either order.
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
public class ShopMarkerView extends LinearLayout {

    @ViewById
    TextView titleView;
    @ViewById
    TextView addressView;
    Shop shop;

    public ShopMarkerView(Context context) {
        super(context);
    }

    @AfterViews
    public void setupViews() {
        bindShop();
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
        bindShop();
    }

    private void bindShop() {
        if (shop != null && titleView != null) {
            titleView.setText(shop.getCn());
            addressView.setText(shop.getAw());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, getShop returns null until setShop is called again.
        shop=null;
    }
}
