/*
 * Supplies the rows of a filter popup list. Each row is a TextView showing an IButtonData's
 * getButtonText, and the row at selectedIndex gets a different background. Sizes and colours are
 * read from resources only once, when the first new row is created, and are cached in fields for
 * later rows. Recycled rows are reused as TextViews, and only their background and text are reset.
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
 * 顶部筛选listview适配器
 */
public class PopupListAdapter extends BaseAdapter {
    /**
     * getCount returns the size of this list, so it must not be null by the time the list asks for
     * rows.
     */
    List<? extends IButtonData> data;

    public PopupListAdapter(List<? extends IButtonData> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Set on first use in getView. While it is null, the style fields below still hold their
     * defaults.
     */
    Resources resources;
    int itemHeight=0;
    int itemTextSize=0;
    int textColor=0;
    int backgroundColor=0;
    int selectedBackgroundColor;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called. Any value
     * outside 0 to count-1 highlights no row.
     */
    int selectedIndex;
    int itemPadding;

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their colours until the
     * list binds them again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IButtonData buttonData=data.get(position);
        TextView tv;
        if (convertView == null) {
            // Loads the resources only once, when the first view is created, so later rows skip
            // these lookups.
            if (resources == null) {
                resources = parent.getContext().getResources();
                itemHeight = resources.getDimensionPixelSize(R.dimen.shoplist_filter_height);
                itemTextSize = resources.getDimensionPixelSize(R.dimen.common_subtitle_textsize);
                textColor = resources.getColor(R.color.title);
                backgroundColor = resources.getColor(R.color.white);
                selectedBackgroundColor = resources.getColor(R.color.bg_main);
                itemPadding=resources.getDimensionPixelSize(R.dimen.shoplist_filter_item_padding);
            }
            tv =new TextView(parent.getContext());
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundColor(backgroundColor);
            tv.setTextColor(textColor);
            tv.setPadding(itemPadding,0,0,0);
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels. The
            // default sp unit would scale the size a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemTextSize);
        } else {
            tv=(TextView)convertView;
        }

        // The background is set on every bind, including recycled rows, because a reused view may
        // still carry the highlight from its previous position.
        if(position==selectedIndex){
            tv.setBackgroundColor(selectedBackgroundColor);
        }else{
            tv.setBackgroundColor(backgroundColor);
        }
        tv.setText(buttonData.getButtonText());
        return tv;
    }
}
