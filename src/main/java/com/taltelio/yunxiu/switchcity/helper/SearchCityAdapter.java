/*
 * Feeds a ListView of city search results with one plain TextView row per city, showing its name.
 * The count and the rows are read directly from the list given to the constructor. Tapping a row
 * posts a CityClickEvent for that city through the application's event posting, not through a
 * listener on the adapter.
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
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.OpenCityList;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {

    List<OpenCityList.City> cityList;


    /**
     * Keeps the reference, so changes to the list show only when the list view rebinds, for
     * example after notifyDataSetChanged.
     */
    public SearchCityAdapter(List<OpenCityList.City> cityList) {
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Final so the click listener below captures the city for this exact row.
        final OpenCityList.City city = cityList.get(position);
        TextView textView;
        // Size, padding, colours and gravity are set only when a row is created. Recycled rows
        // keep them and only get new text and a new listener.
        if (convertView == null) {
            textView = new TextView(parent.getContext());
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.search_prompt_item_height));
            textView.setPadding(parent.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding), 0, 0, 0);
            textView.setLayoutParams(lp);
            textView.setTextColor(parent.getResources().getColor(R.color.title));
            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled by
            // density a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(parent.getResources().getColor(R.color.white));
        } else {
            textView = (TextView) convertView;
        }
        // The listener is replaced on every bind; otherwise a recycled row would post the city it
        // showed before.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SApplication.getInstance().postEvent(new CityClickEvent(city));
            }
        });
        textView.setText(city.getName());
        return textView;
    }
}
