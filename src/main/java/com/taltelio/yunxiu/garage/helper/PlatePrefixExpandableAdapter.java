/*
 * Backs an expandable list of licence plate prefixes. Each group is a PlatePrefix drawn by a
 * PlatePrefixView, and its children are the license strings of that prefix's sub-entries. Group 0
 * is special: it never has children, shows a location icon and no expand indicator, and only
 * groups 0 and 1 show a header. A group with no loaded children reports one child. Binding that
 * child shows a loading row and posts a RequestPlatePrefixEvent with the group position, so a
 * handler can load the sub-entries and refresh the list.
 */
package com.taltelio.yunxiu.garage.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.PlatePrefix;
import com.taltelio.yunxiu.garage.view.PlatePrefixView;
import com.taltelio.yunxiu.garage.view.PlatePrefixView_;

import java.util.List;

/**
 * 车牌前缀可展开列表的适配器
 */
public class PlatePrefixExpandableAdapter extends BaseExpandableListAdapter {
    List<PlatePrefix> prefixes;

    public PlatePrefixExpandableAdapter(List<PlatePrefix> prefixes) {
        this.prefixes = prefixes;
    }

    @Override
    public int getGroupCount() {
        return prefixes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PlatePrefix prefix = prefixes.get(groupPosition);
        // Group 0 reports no children, so it cannot expand. Other groups report at least one
        // child: a count of 0 gives 1 (the loading row), and a count of 5 gives 5.
        if (groupPosition == 0) {
            return 0;
        } else {
            return prefix.getPlatePrefixCount() == 0 ? 1 : prefix.getPlatePrefixCount();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // These are placeholder objects. Group ids are positions, child ids are all 0, and
        // hasStableIds is false.
        return "GRoup";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return "Child";
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        PlatePrefix prefix = prefixes.get(groupPosition);
        PlatePrefixView platePrefixView;
        if (convertView == null) {
            platePrefixView = PlatePrefixView_.create(context);
        } else {
            platePrefixView = (PlatePrefixView) convertView;
        }
        // Every setter runs on both new and recycled views, so a recycled view never keeps the
        // flags of its previous position.
        platePrefixView.setData(prefix, groupPosition);
        platePrefixView.setStatus(isExpanded);
        // Position 0 shows a header and the location icon but no indicator. Position 1 shows a
        // header and the indicator. Positions 2 onwards show only the indicator.
        platePrefixView.setHeaderShow(groupPosition < 2);
        platePrefixView.setLocationIconShow(groupPosition == 0);
        platePrefixView.setIndicatorShow(groupPosition > 0);
        return platePrefixView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        PlatePrefix groupPlatePrefix = prefixes.get(groupPosition);
        List<PlatePrefix> childs = groupPlatePrefix.getPlatePrefixs();
        if (childs == null || childs.size() == 0) {
            //车牌前缀未加载
            SApplication.getInstance().postEvent(new RequestPlatePrefixEvent(groupPosition));
            // A recycled TextView from a loaded group fails the RelativeLayout check and is
            // replaced by a freshly inflated loading row.
            if (convertView == null || !(convertView instanceof RelativeLayout)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_carmodel_child_loading, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_radiogroup_height)));
            }
        } else {
            TextView item;
            if (convertView != null && convertView instanceof TextView) {
                item = (TextView) convertView;
            } else {
                item = new TextView(context);
                // Child rows here use the login_input_height dimension and the subtitle colour,
                // while the left indent uses the same padding sum as the car model children.
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.login_input_height)));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(context.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding) + context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_icon_size) + context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_text_margin_left), 0, 0, 0);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
                item.setTextColor(context.getResources().getColor(R.color.subtitle));
                item.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // The text is looked up through getPlatePrefix(childPosition), not from the childs
            // list checked above.
            item.setText(groupPlatePrefix.getPlatePrefix(childPosition).getLicense());
            convertView = item;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
