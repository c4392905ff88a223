/*
 * List adapter for the garage screen that binds each Car in the caller's list to one CarItemView
 * row.
 */
package com.taltelio.yunxiu.garage.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.garage.view.CarItemView;
import com.taltelio.yunxiu.garage.view.CarItemView_;

import java.util.List;

/**
 * 我的车库列表，每辆车一行
 */
public class CarAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<Car> cars;

    public CarAdapter(List<Car> cars) {
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarItemView carItemView;
        // A recycled row is reused and rebound; a new row is built only when there is none to
        // recycle.
        if (convertView == null) {
            carItemView = CarItemView_.create(parent.getContext());
        } else {
            carItemView = (CarItemView) convertView;
        }
        carItemView.setCar(cars.get(position));
        return carItemView;
    }
}
