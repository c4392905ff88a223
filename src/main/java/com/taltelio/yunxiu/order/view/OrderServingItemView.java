/*
 * Shows one line of a service sheet with an item name, amount and price. Each setter stores its
 * value and pushes it to its view if that view is bound; the @AfterViews refresh pushes all three
 * again once the views exist, so setters may be called before or after binding.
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

/**
 * 表示施工单的单项目
 */
@EViewGroup(R.layout.item_orderdetail_serving)
public class OrderServingItemView extends RelativeLayout {
    @ViewById
    TextView itemNameView;
    @ViewById
    TextView amountView;
    @ViewById
    TextView priceView;
    String itemName;
    String amount;
    String price;

    public OrderServingItemView(Context context) {
        super(context);
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
        updateItemName();
    }

    public void setAmount(String amount) {
        this.amount = amount;
        updateAmount();
    }

    public void setPrice(String price) {
        this.price = price;
        updatePrice();
    }

    @AfterViews
    public void refresh() {
        updateItemName();
        updateAmount();
        updatePrice();
    }

    private void updateItemName() {
        // An empty or null value is skipped, not cleared, so the view keeps whatever text it had.
        if (!TextUtils.isEmpty(itemName) && itemNameView != null) {
            itemNameView.setText(itemName);
        }
    }

    private void updateAmount() {
        if (!TextUtils.isEmpty(amount) && amountView != null) {
            amountView.setText(amount);
            // The amount and price views are made visible only when a non-empty value arrives;
            // nothing here hides them again.
            amountView.setVisibility(VISIBLE);
        }
    }

    private void updatePrice() {
        if (!TextUtils.isEmpty(price) && priceView != null) {
            priceView.setText(price);
            priceView.setVisibility(VISIBLE);
        }
    }
}
