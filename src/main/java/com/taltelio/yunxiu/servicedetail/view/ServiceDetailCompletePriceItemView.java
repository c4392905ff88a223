/*
 * Row showing one name and price pair; AndroidAnnotations injects both text views by matching ids
 * after inflating the layout, and callers set their text directly.
 */
package com.taltelio.yunxiu.servicedetail.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_servicedetail_complete_price)
public class ServiceDetailCompletePriceItemView extends RelativeLayout {

    public ServiceDetailCompletePriceItemView(Context context) {
        super(context);
    }

    @ViewById
    TextView textViewPrice;
    @ViewById
    TextView textViewName;

}
