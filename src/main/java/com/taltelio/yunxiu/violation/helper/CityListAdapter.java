/*
 * Binds each ViolationCity of the caller's list into a ViolationCityProvinceItemView row, creating
 * that row with ViolationCityProvinceItemView_.create only when no recycled row is offered.
 */
package com.taltelio.yunxiu.violation.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.ViolationCity;
import com.taltelio.yunxiu.violation.view.ViolationCityProvinceItemView;
import com.taltelio.yunxiu.violation.view.ViolationCityProvinceItemView_;

import java.util.List;

/**
 * The province list of the violation city picker: one row per entry, showing its province name.
 * The caller's list is kept, not copied.
 */
public class CityListAdapter extends BaseAdapter {

    List<ViolationCity> provinces;

    public CityListAdapter(List<ViolationCity> list) {
        provinces = list;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int i) {
        return provinces.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as id, so the id stays tied to its city only until the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViolationCityProvinceItemView view;
        if (convertView == null) {
            view = ViolationCityProvinceItemView_.create(viewGroup.getContext());
        } else {
            // A recycled row is cast back to the type this adapter creates, and setCity then
            // replaces the province it showed.
            view = (ViolationCityProvinceItemView) convertView;
        }
        view.setCity(provinces.get(i));
        return view;
    }
}
