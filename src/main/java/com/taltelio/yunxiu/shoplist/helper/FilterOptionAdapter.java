/*
 * Feeds the filter popup's ListView. Each option becomes a full-width, fixed-height TextView that
 * shows its button text, and the row at selectedPosition gets the selected color while all others
 * get the plain background. The owner refills the options list in place, then calls
 * setSelectedPosition and notifyDataSetChanged to repaint.
 */
package com.taltelio.yunxiu.shoplist.helper;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;

import java.util.List;

/**
 * Filter的每一个选项
 */
public class FilterOptionAdapter extends BaseAdapter {
    /**
     * Held by reference, so the owner's changes to this list show up on the next
     * notifyDataSetChanged.
     */
    List<? extends IButtonData> options;
    Resources resources;
    int itemHeight = 0;
    int textSize = 0;
    int textColor = 0;
    int selectedColor;
    int itemPadding;
    int backgroundColor = 0;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition;
    public FilterOptionAdapter(List<? extends IButtonData> options) {
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        IButtonData option = options.get(i);
        TextView view;
        if(v == null) {
            // Style values are read from resources once, on the first row created, and reused for
            // every later row.
            if(resources == null) {
                resources = viewGroup.getContext().getResources();
                itemHeight = resources.getDimensionPixelSize(R.dimen.shoplist_filter_height);
                textSize = resources.getDimensionPixelSize(R.dimen.common_subtitle_textsize);
                textColor = resources.getColor(R.color.title);
                backgroundColor = resources.getColor(R.color.white);
                selectedColor = resources.getColor(R.color.bg_main);
                itemPadding = resources.getDimensionPixelSize(R.dimen.shoplist_filter_item_padding);
            }
            view = new TextView(viewGroup.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setBackgroundColor(backgroundColor);
            view.setTextColor(textColor);
            view.setPadding(itemPadding,0,0,0);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }else {
            view = (TextView) v;
        }
        // Both branches are needed because a recycled row may have been the highlighted one;
        // without the else it would keep the selected color.
        if(i == selectedPosition) {
            view.setBackgroundColor(selectedColor);
        }else {
            view.setBackgroundColor(backgroundColor);
        }
        view.setText(option.getButtonText());
        return view;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
