/*
 * Feeds a list of discover entries to an Android list view, one row view per entry, reusing rows
 * the list hands back. getCount, getItem and getView all index into the list passed to the
 * constructor, which is held by reference rather than copied, so the caller and the adapter share
 * it.
 */
package com.taltelio.yunxiu.discover.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.discover.view.DiscoverItemView;
import com.taltelio.yunxiu.discover.view.DiscoverItemView2;

import java.util.List;

public class DiscoverAdapter extends BaseAdapter {

    List<DiscoverData.Discover> discovers;

    public DiscoverAdapter(List<DiscoverData.Discover> discovers) {
        this.discovers = discovers;
    }

    @Override
    public int getCount() {
        return discovers.size();
    }

    @Override
    public Object getItem(int position) {
        return discovers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.debug(this, "getView" + position);
        DiscoverData.Discover discover=discovers.get(position);
        DiscoverItemView itemView;
        // A null convertView means no recycled row is available, so a new item view is built;
        // otherwise the recycled row is reused and only its data is rebound through setData.
        if (convertView==null){
            itemView= DiscoverItemView2.build(parent.getContext());
        }else{
            itemView= (DiscoverItemView2) convertView;
        }
        itemView.setData(discover);
        return itemView;
    }
}
