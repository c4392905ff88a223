/*
 * Shows one serving line of an order detail (item name, amount and price) using the
 * item_orderdetail_serving layout. Each setter stores its value and binds it right away.
 * afterViews binds all three again once the views are injected, so values set before or after
 * injection both reach the screen.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_orderdetail_serving)
public class OrderDetailServingItemView extends RelativeLayout {
    String itemName;
    String amount;
    String price;
    @ViewById
    TextView textViewItem;
    @ViewById
    TextView textViewAmount;
    @ViewById
    TextView textViewPrice;

    public OrderDetailServingItemView(Context context) {
        super(context);
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
        bindItemName();
    }

    public void setAmount(String amount) {
        this.amount = amount;
        bindAmount();
    }

    public void setPrice(String price) {
        this.price = price;
        bindPrice();
    }

    @AfterViews
    public void afterViews() {
        bindItemName();
        bindAmount();
        bindPrice();
    }

    private void bindItemName() {
        // The null check covers setters called before @AfterViews injection. Null or empty text
        // leaves the view as it was rather than clearing it.
        if (!TextUtils.isEmpty(itemName) && textViewItem != null) {
            textViewItem.setText(itemName);
        }
    }

    private void bindAmount() {
        if (!TextUtils.isEmpty(amount) && textViewAmount != null) {
            textViewAmount.setText(amount);
            // Amount and price views become visible only when a non-empty value arrives, and
            // nothing in this class hides them again.
            textViewAmount.setVisibility(VISIBLE);
        }
    }

    private void bindPrice() {
        if (!TextUtils.isEmpty(price) && textViewPrice != null) {
            textViewPrice.setText(price);
            textViewPrice.setVisibility(VISIBLE);
        }
    }
}
