/*
 * List adapter over a flat list of open cities. It reuses CityItemView rows and shows the province
 * name only on the first city of each run of entries with the same province. This relies on the
 * list being grouped by province.
 */
package com.taltelio.yunxiu.map.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.OpenProvince;
import com.taltelio.yunxiu.map.view.CityItemView;
import com.taltelio.yunxiu.map.view.CityItemView_;

import java.util.ArrayList;

public class OpenCityAdapter extends BaseAdapter {
    /**
     * Stored as passed, so the adapter reads the caller's list directly.
     */
    ArrayList<OpenProvince.OpenCity> openCityData;

    public OpenCityAdapter(ArrayList<OpenProvince.OpenCity> openCityData) {
        this.openCityData = openCityData;
    }

    @Override
    public int getCount() {
        return openCityData.size();
    }

    @Override
    public Object getItem(int position) {
        return openCityData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /**
     * 给每个item区分开是不是该省的第一项
     *
     * @param position    position
     * @param convertView convertView
     * @param parent      parent
     * @return view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpenProvince.OpenCity openCity = openCityData.get(position);
        CityItemView cityItemView;
        // A recycled row is cast to CityItemView, so every row this adapter gets back must be one
        // it built.
        if (convertView == null)
            cityItemView = CityItemView_.build(parent.getContext());
        else
            cityItemView = (CityItemView) convertView;
        //判断展示省名还是不展示
        boolean isFirstItem = true;
        // Example: Hebei A, Hebei B, Shanxi C shows the province on A and C but not on B. Position
        // 0 always shows it.
        if (position != 0) {
            OpenProvince.OpenCity preItem = openCityData.get(position - 1);
            if (preItem.getProvinceName().equals(openCity.getProvinceName()))
                isFirstItem = false;
        }
        cityItemView.showProvince(isFirstItem); //是否展示省名
        cityItemView.setOpenCity(openCity);
        return cityItemView;
    }
}
