/*
 * Shows one Dabaojian as a list item with icon, name, price, description and an optional pre-order
 * button. Clicking the button posts a PreOrderEvent through SApplication. The item may arrive
 * through setDbj before or after the child views are bound, so both setDbj and afterViews call
 * bindViews. bindViews fills the views only once both the item and the views are present.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Dabaojian;
import com.taltelio.yunxiu.shop.helper.PreOrderEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shop_dabaojian)
public class ShopDabaojianItemView extends RelativeLayout {
    @ViewById
    TextView textViewPrice, btnPreOrder, textViewName, textViewDes;
    @ViewById
    NetworkImageView imageViewIcon;
    @ViewById
    ImageView imageViewPromotion;

    Dabaojian dbj;

    public ShopDabaojianItemView(Context context) {
        super(context);
        // Only the top and right edges get the horizontal content padding; left and bottom stay
        // zero.
        int padding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        setPadding(0, padding, padding, 0);
    }

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    public void setDbj(Dabaojian dbj) {
        this.dbj = dbj;
        bindViews();
    }

    private void bindViews() {
        // imageViewIcon stands for all child views here: it is null until they are bound, so an
        // early setDbj only stores the item.
        if (dbj != null && imageViewIcon != null) {
            imageViewIcon.setImageUrl(dbj.getUrl());
            textViewName.setText(dbj.getName());
            // The price follows a yuan sign, e.g. a price of 99 shows as ￥99.
            textViewPrice.setText("￥" + dbj.getPrice());
            textViewDes.setText(dbj.getContent());
            // GONE removes the button's space as well, so items that are not appointable lay out
            // without it.
            btnPreOrder.setVisibility(dbj.isAppoint() ? View.VISIBLE : View.GONE);
        }
    }

    @Click
    public void btnPreOrder() {
        // Sends the item's getSi() value to every event subscriber.
        SApplication.getInstance().postEvent(new PreOrderEvent(dbj.getSi()));
    }

}
