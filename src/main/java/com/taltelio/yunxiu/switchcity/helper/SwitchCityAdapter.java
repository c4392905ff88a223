/*
 * Lists open cities in a ListView, one OpenCitysItemView per city, showing the first-letter
 * heading only at the start of each letter group. Grouping relies on the list being ordered so
 * that cities with the same first letter are adjacent; getView compares each city's letter with
 * the previous one.
 */
package com.taltelio.yunxiu.switchcity.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.switchcity.view.OpenCitysItemView;
import com.taltelio.yunxiu.switchcity.view.OpenCitysItemView_;

import java.util.List;

public class SwitchCityAdapter extends BaseAdapter {
    List<OpenCityList.City> expandCityList;


    public SwitchCityAdapter(List<OpenCityList.City> expandCityList) {
        this.expandCityList = expandCityList;

    }

    @Override
    public int getCount() {
        return expandCityList.size();
    }

    @Override
    public Object getItem(int position) {
        return expandCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpenCityList.City city = expandCityList.get(position);

        OpenCitysItemView openCitysItemView;
        if (convertView == null) {
            openCitysItemView = OpenCitysItemView_.build(parent.getContext());
        } else {
            openCitysItemView = (OpenCitysItemView) convertView;
        }
        // A recycled view gets its city and letter visibility set again on every bind, so nothing
        // carries over from an earlier row.
        openCitysItemView.setCity(city);
        // The first row always shows its letter. Later rows show it only when it differs from the
        // previous city's letter, so [Beijing B, Baoding B, Chengdu C] gives show, hide, show.
        // getFirstLetter must not be null, because equals is called on it.
        if (position == 0) {
            openCitysItemView.showLetter();
        } else {
            OpenCityList.City previousCity = expandCityList.get(position - 1);
            if (city.getFirstLetter().equals(previousCity.getFirstLetter())) {
                openCitysItemView.hideLetter();
            } else {
                openCitysItemView.showLetter();
            }
        }
        return openCitysItemView;
    }
}
