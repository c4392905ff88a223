/*
 * A row that shows a city's name and first letter, laid out from item_opencitys. The two @ViewById
 * fields are filled by the subclass OpenCitysItemView_, which calls onViewsReady once the views
 * are bound. setCity and onViewsReady both run refreshViews, so the city can be set before or
 * after the views exist. Tapping the name posts a CityClickEvent for the current city.
 */
package com.taltelio.yunxiu.switchcity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.switchcity.helper.CityClickEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_opencitys)
public class OpenCitysItemView extends LinearLayout {
    @ViewById(R.id.textViewProvince) TextView firstLetterView;
    @ViewById(R.id.textViewCity) TextView cityNameView;

    OpenCityList.City city;
    public OpenCitysItemView(Context context) {
        super(context);
        initOrientation();
    }

    public OpenCitysItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    private void initOrientation(){
        setOrientation(VERTICAL);
    }

    @AfterViews
    public void onViewsReady(){
        refreshViews();
    }

    public void setCity(OpenCityList.City city) {
        this.city = city;
        refreshViews();
    }

    private void refreshViews() {
        // Skips the update until both a city and the bound views exist; whichever comes second
        // fills the text.
        if(city!=null && cityNameView!=null) {
            cityNameView.setText(city.getName());
            firstLetterView.setText(city.getFirstLetter());
        }
    }

    /**
     * Requires the views to be bound already; firstLetterView is null before that.
     */
    public void showLetter() {
        firstLetterView.setVisibility(View.VISIBLE);
    }

    public void hideLetter() {
        firstLetterView.setVisibility(View.GONE);
    }

    @Click(R.id.textViewCity)
    public void onItemClick(){
        // Posts the city held at click time, which is null if setCity was never called.
        SApplication.getInstance().postEvent(new CityClickEvent(city));
    }
}
