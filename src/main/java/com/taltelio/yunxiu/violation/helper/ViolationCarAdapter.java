/*
 * Binds each Violation entry of the caller's list into a ViolationCarListItemView row, creating
 * one with ViolationCarListItemView_.create only when the ListView has none to recycle.
 */
package com.taltelio.yunxiu.violation.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.violation.view.ViolationCarListItemView;
import com.taltelio.yunxiu.violation.view.ViolationCarListItemView_;

import java.util.List;

/**
 * One row per car of the violation car list. The caller's list is kept, not copied.
 */
public class ViolationCarAdapter extends BaseAdapter {

    List<Violation> violations;

    public ViolationCarAdapter(List<Violation> list) {
        violations = list;
    }

    @Override
    public int getCount() {
        return violations.size();
    }

    @Override
    public Object getItem(int i) {
        return violations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position alone, valid until the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViolationCarListItemView view;
        if (convertView == null) {
            view = ViolationCarListItemView_.create(viewGroup.getContext());
        } else {
            // Recycled rows are ones this adapter created, so the cast holds, and setViolation
            // rebinds the entry at i.
            view = (ViolationCarListItemView) convertView;
        }
        view.setViolation(violations.get(i));
        return view;
    }
}
