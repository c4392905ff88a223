/*
 * Presents a list of cities as plain single-line TextViews built in code rather than inflated.
 * getView creates and styles a new TextView only when no convertView is offered and otherwise
 * reuses the given one. On every bind it sets the name and a fresh CityItemClickListener, so a
 * recycled row always reports the city it currently shows. Item ids are simply the positions.
 */
package com.taltelio.yunxiu.switchcity.helper;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.OpenCityList;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list show up in getCount and
     * getView.
     */
    List<OpenCityList.City> cities;

    public CityListAdapter(List<OpenCityList.City> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpenCityList.City city = cities.get(position);
        TextView textView;
        // Styling is applied only when a row is created. Recycled views keep it, and any
        // convertView is assumed to be a TextView made here.
        if(convertView==null){
            textView = new TextView(parent.getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.search_prompt_item_height));

            textView.setPadding(parent.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding), 0, 0, 0);
            textView.setLayoutParams(params);
            textView.setTextColor(parent.getResources().getColor(R.color.title));
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels;
            // passing SP would scale the size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(parent.getResources().getColor(R.color.white));
        } else {
            textView = (TextView)convertView;
        }
        // The listener is replaced on every bind because a reused view would otherwise still click
        // through to the city it showed before.
        textView.setOnClickListener(new CityItemClickListener(this, city));
        textView.setText(city.getName());
        return textView;
    }
}
