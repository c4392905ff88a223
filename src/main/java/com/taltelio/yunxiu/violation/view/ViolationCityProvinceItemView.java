/*
 * Shows a province name taken from a ViolationCity as a row. setCity and afterViews, which runs
 * after binding, both call refresh. refresh writes the text only once both the city and the bound
 * TextView exist, so either call may come first.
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

@EViewGroup(R.layout.item_violation_city_province)
public class ViolationCityProvinceItemView extends RelativeLayout {
    public ViolationCityProvinceItemView(Context context) {
        super(context);
    }

    public ViolationCityProvinceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setCity is called; refresh leaves the text untouched while it is null.
     */
    ViolationCity city;
    @ViewById
    TextView provinceText;

    @AfterViews
    public void afterViews(){
        refresh();
    }

    public void setCity(ViolationCity city) {
        this.city = city;
        refresh();
    }

    private void refresh(){
        if(city != null && provinceText != null){
            provinceText.setText(city.getProvinceName());
        }
    }
}
