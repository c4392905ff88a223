/*
 * Supplies a list of violation items to an Android list widget, one row per item, building a row
 * view only when the widget has none to recycle and rebinding every row to the item at its
 * position.
 */
package com.taltelio.yunxiu.violation.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.violation.view.ViolationDetailItemView;
import com.taltelio.yunxiu.violation.view.ViolationDetailItemView_;

import java.util.List;

public class ViolationDetailAdapter extends BaseAdapter {

    List<Violation.ViolationItem> violationItemList;

    public ViolationDetailAdapter(List<Violation.ViolationItem> list){
        violationItemList = list;
    }

    @Override
    public int getCount() {
        return violationItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return violationItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay tied to an item only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViolationDetailItemView view;
        Violation.ViolationItem violationItem = violationItemList.get(i);
        if (convertView == null) {
            view = ViolationDetailItemView_.build(viewGroup.getContext());
        } else {
            view = (ViolationDetailItemView) convertView;
        }
        // Binding happens on both paths, so a recycled row never shows its previous item.
        view.setViolationItem(violationItem);
        return view;
    }

}
