/*
 * Lists insurance companies as centred TextViews built in code, one per entry, each showing the
 * company's name. Item height and text size are read from dimension resources when the first view
 * is created and cached in fields, so later rows skip those lookups. Recycled rows keep their
 * styling, and only their text is reset.
 */
package com.taltelio.yunxiu.garage.helper;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.InsuranceCompany;

import java.util.List;

public class InsuranceCompanyAdapter extends BaseAdapter {
    List<InsuranceCompany> companies;
    /**
     * Zero marks the cached dimensions as not yet loaded. textSize is only meaningful once
     * itemHeight is non-zero, because both are filled in the same step.
     */
    int itemHeight = 0;
    int textSize;

    public InsuranceCompanyAdapter(List<InsuranceCompany> companies) {
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InsuranceCompany insuranceCompany = companies.get(position);
        TextView textView;
        if (convertView == null) {
            textView = new TextView(parent.getContext());
            // Both dimensions are loaded together on first need. If the height resource resolved
            // to 0, this lookup would simply repeat for every new view.
            if (itemHeight == 0) {
                itemHeight = parent.getResources().getDimensionPixelSize(R.dimen.common_item_height);
                textSize = parent.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize);
            }
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setTextColor(parent.getResources().getColor(R.color.title));
            textView.setBackgroundColor(parent.getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            // A recycled view already carries the layout params, colours, gravity and text size
            // set when it was created.
            textView = (TextView) convertView;
        }
        textView.setText(insuranceCompany.getCompanyName());
        return textView;
    }
}
