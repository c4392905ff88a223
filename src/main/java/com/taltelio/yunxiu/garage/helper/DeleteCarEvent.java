/*
 * An event holding only the id of the car to delete, set at construction and read through
 * getCarId.
 */
package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 删除车辆的事件，携带车辆id
 */
public class DeleteCarEvent extends PEvent {
    int carId;

    public DeleteCarEvent(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }
}
