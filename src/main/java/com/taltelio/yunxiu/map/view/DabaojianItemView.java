/*
 * Horizontal row showing a Dabaojian's name and price. MapPopView adds one of these for each
 * Dabaojian entry of a shop. The constructor sets orientation, vertical centering and height.
 * setDabaojian and afterViews both call bindViews, so the text is filled whichever of the two
 * happens last.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Dabaojian;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_popview_dabaojian)
public class DabaojianItemView extends LinearLayout {
    public DabaojianItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // The width wraps the content and the height is fixed to the map_pop_price_height
        // dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.map_pop_price_height));
        setLayoutParams(params);
    }

    @ViewById
    TextView textViewName, textViewPrice;

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    public Dabaojian getDabaojian() {
        return dabaojian;
    }

    public void setDabaojian(Dabaojian dabaojian) {
        this.dabaojian = dabaojian;
        bindViews();
    }

    Dabaojian dabaojian;

    private void bindViews() {
        // Checking textViewName alone is enough because both view fields are bound in the same
        // step.
        if (textViewName == null || dabaojian == null)
            return;
        textViewName.setText(dabaojian.getName());
        textViewPrice.setText(dabaojian.getPrice());
    }
}
