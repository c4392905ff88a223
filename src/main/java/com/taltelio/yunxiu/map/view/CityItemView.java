/*
 * Row view for a city list that shows an OpenCity's name and its province name, and can hide the
 * province label. The city can arrive before or after the layout's views are bound, so both
 * setOpenCity and afterViews call bindViews, and whichever runs last fills the text.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.OpenProvince;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_city)
public class CityItemView extends RelativeLayout{
    public CityItemView(Context context) {
        super(context);
    }

    @ViewById
    TextView textViewCity;
    @ViewById
    TextView textViewProvince;

    @AfterViews
    public void afterViews(){
        bindViews();
    }

    public void showProvince(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden province label takes no space in the row.
        textViewProvince.setVisibility(isShow?VISIBLE:GONE);
    }

    OpenProvince.OpenCity openCity;

    public void setOpenCity(OpenProvince.OpenCity openCity) {
        this.openCity = openCity;
        bindViews();
    }
    private void bindViews(){
        // Does nothing until both the bound views and a city exist.
        if(textViewProvince==null||openCity==null)
            return;
        textViewProvince.setText(openCity.getProvinceName());
        textViewCity.setText(openCity.getName());
    }
}
