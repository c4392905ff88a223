/*
 * Reports a selection made of two CarModel instances, one passed as the brand and one as the
 * model. Subscribers read them back through getCarBrand and getCarModel.
 */
package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.CarModel;

/**
 * 选中了车型
 */
public class SelectedCarModelEvent extends PEvent {
    CarModel carBrand;
    CarModel carModel;

    public SelectedCarModelEvent(CarModel carBrand, CarModel carModel) {
        this.carBrand = carBrand;
        this.carModel = carModel;
    }

    public CarModel getCarBrand() {
        return carBrand;
    }

    public CarModel getCarModel() {
        return carModel;
    }
}
