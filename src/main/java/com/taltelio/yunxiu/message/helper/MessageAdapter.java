/*
 * Adapter that binds each Message in the list to a MessageItemView row. It builds a new row only
 * when no recycled view is given.
 */
package com.taltelio.yunxiu.message.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.Message;
import com.taltelio.yunxiu.message.view.MessageItemView;
import com.taltelio.yunxiu.message.view.MessageItemView_;

import java.util.List;

/**
 * 消息列表。Holds the caller's list itself, so later changes show once the adapter is notified.
 */
public class MessageAdapter extends BaseAdapter {
    List<Message> messages;

    public MessageAdapter(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes convertView came from this adapter. A null convertView passes the cast
        // and leads to a new view being built below.
        MessageItemView itemView = (MessageItemView) convertView;
        if (itemView == null) {
            itemView = MessageItemView_.build(parent.getContext());
        }
        itemView.setMessage(messages.get(position));
        return itemView;
    }
}
