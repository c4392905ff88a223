/*
 * Shows each service notification of the caller's list as a PreorderItemView row. A new row is
 * built only when the list has none to recycle, and the notification at that position is then
 * bound into it.
 */
package com.taltelio.yunxiu.preorder.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.ServiceNotification;
import com.taltelio.yunxiu.preorder.view.PreorderItemView;
import com.taltelio.yunxiu.preorder.view.PreorderItemViewBuilder;

import java.util.List;

/**
 * 预约列表。Holds the caller's list, so the caller changes it and then calls
 * notifyDataSetChanged.
 */
public class PreorderListAdapter extends BaseAdapter {
    List<ServiceNotification> notifications;

    public PreorderListAdapter(List<ServiceNotification> notifications) {
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    /**
     * The id equals the position, so it matches its entry only until the list changes and
     * notifyDataSetChanged runs.
     */
    @Override
    public long getItemId(int position) {
        // PreorderListFragment reads the row's entry back by this id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreorderItemView itemView;
        if (convertView == null) {
            itemView = PreorderItemViewBuilder.build(parent.getContext());
        } else {
            // A recycled row can only be one this adapter built, so the cast holds, and
            // setNotification replaces what it showed.
            itemView = (PreorderItemView) convertView;
        }
        itemView.setNotification(notifications.get(position));
        return itemView;
    }
}
