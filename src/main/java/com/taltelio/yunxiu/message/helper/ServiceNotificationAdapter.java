/*
 * Adapter that binds each ServiceNotification to a ServiceNotificationItemView row, reusing a
 * recycled row when one is given.
 */
package com.taltelio.yunxiu.message.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.ServiceNotification;
import com.taltelio.yunxiu.message.view.ServiceNotificationItemView;
import com.taltelio.yunxiu.message.view.ServiceNotificationItemView_;

import java.util.List;

/**
 * 服务通知列表。The id of an item is its position, which ServiceNotificationFragment uses to find
 * the tapped notification.
 */
public class ServiceNotificationAdapter extends BaseAdapter {
    /**
     * This is the caller's own list, read on every call, so edits to it show after
     * notifyDataSetChanged.
     */
    List<ServiceNotification> notifications;

    public ServiceNotificationAdapter(List<ServiceNotification> notifications) {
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

    @Override
    public long getItemId(int position) {
        // Because the id is the position, an id taken before the list changes may point at another
        // notification afterwards.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting null yields null, so the first call for a row falls through to the build below.
        ServiceNotificationItemView itemView = (ServiceNotificationItemView) convertView;
        if (itemView == null) {
            itemView = ServiceNotificationItemView_.build(parent.getContext());
        }
        itemView.setNotification(notifications.get(position));
        return itemView;
    }
}
