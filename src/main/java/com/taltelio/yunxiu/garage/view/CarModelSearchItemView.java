/*
 * Search result row that shows a car model's getCname text; setCarModel stores the model and fills
 * the text once the view is bound.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.CarModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 车型搜索Item
 */
@EViewGroup(R.layout.item_carmodel_search)
public class CarModelSearchItemView extends RelativeLayout {
    @ViewById
    TextView nameText;
    CarModel carModel;

    public CarModelSearchItemView(Context context) {
        super(context);
    }

    /**
     * Binds nothing, so a model set before the views are bound stays unshown until setCarModel is
     * called again.
     */
    @AfterViews
    public void afterViews() {
    }

    private void bindData() {
        if (carModel != null && nameText != null) {
            nameText.setText(carModel.getCname());
        }
    }
    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
        bindData();
    }
}
