/*
 * Shows one selectable city name taken from a ViolationCity. setCity and afterViews both go
 * through refresh, which writes the name only once both the TextView and the city are present.
 * After binding, afterViews also attaches CitySelectedItemClickListener to the whole row.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ViolationCity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_violation_select_city_selected)
public class ViolationCitySelectedItemView extends RelativeLayout{
    public ViolationCitySelectedItemView(Context context) {
        super(context);
    }

    public ViolationCitySelectedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setCity is called, in which case refresh leaves the label as the layout defined
     * it.
     */
    ViolationCity city;
    @ViewById
    TextView cityText;

    public void setCity(ViolationCity c){
        this.city = c;
        refresh();
    }

    @AfterViews
    public void afterViews(){
        refresh();
        // The click handler is attached after views are bound, so the row is not clickable until
        // then.
        this.setOnClickListener(new CitySelectedItemClickListener(this));
    }

    private void refresh(){
        if (cityText != null && city != null){
            cityText.setText(city.getCityName());
        }
    }
}
