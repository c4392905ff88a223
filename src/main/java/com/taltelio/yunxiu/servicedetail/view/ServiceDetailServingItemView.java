/*
 * Row showing a served item's name, amount and price. Each setter stores its value and tries to
 * bind it immediately. Values set before the views are injected are kept and applied in
 * afterViews, so setters work whether they are called before or after inflation.
 */
package com.taltelio.yunxiu.servicedetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_servicedetail_serving)
public class ServiceDetailServingItemView extends RelativeLayout {

    public ServiceDetailServingItemView(Context context) {
        super(context);
    }

    @ViewById
    TextView textViewItem;

    @ViewById
    TextView textViewPrice;

    @ViewById
    TextView textViewAmount;

    String itemName;

    String amount;

    String price;

    public void setItemName(String itemName){
        this.itemName=itemName;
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

    /**
     * Runs once the text views are injected and applies any values the setters stored earlier,
     * when the views were still null.
     */
    @AfterViews
    public void afterViews(){
        bindItemName();
        bindAmount();
        bindPrice();
    }

    /**
     * Null or empty values are skipped, so clearing a field leaves the previous text in place;
     * likewise a shown amount or price view is never hidden again.
     */
    private void bindItemName() {
        if(!TextUtils.isEmpty(itemName)&&textViewItem!=null){
            textViewItem.setText(itemName);
        }
    }

    private void bindAmount() {
        if(!TextUtils.isEmpty(amount)&&textViewAmount!=null){
            textViewAmount.setText(amount);
            textViewAmount.setVisibility(VISIBLE);
        }
    }

    private void bindPrice() {
        if(!TextUtils.isEmpty(price)&&textViewPrice!=null){
            textViewPrice.setText(price);
            textViewPrice.setVisibility(VISIBLE);
        }
    }
}
