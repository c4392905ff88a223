/*
 * Supplies rows of orders to an Android list view, one OrderItemView per row, reusing recycled
 * rows and filling each with the order at its position.
 */
package com.taltelio.yunxiu.order.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.order.view.OrderItemView;
import com.taltelio.yunxiu.order.view.OrderItemViewImpl;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    List<Order> orders;

    public OrderListAdapter(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView orderItemView;
        if (convertView == null) {
            orderItemView = OrderItemViewImpl.build(parent.getContext());
        } else {
            // A recycled row is cast straight to OrderItemView, since every row this adapter hands
            // out is one built by OrderItemViewImpl.build.
            orderItemView = (OrderItemView) convertView;
        }
        orderItemView.setOrder(orders.get(position));
        return orderItemView;
    }
}
