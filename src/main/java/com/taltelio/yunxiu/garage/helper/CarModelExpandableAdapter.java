/*
 * Backs an expandable car model picker. Each group is a CarModel drawn as a
 * CarModelGroupAlphaView, and its children are the names in that group's sub-list. Sub-lists can
 * be filled lazily. When a group whose list is null or empty is expanded, getChildView shows a
 * single loading row and posts a RequestSubModelEvent through SApplication, so a handler can fill
 * that group's list and refresh the adapter. The alphaShow flag is shared by getGroupView, which
 * uses it to suppress letter headers, and by the posted event, which carries it to the handler.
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
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.garage.view.CarModelGroupAlphaView;
import com.taltelio.yunxiu.garage.view.CarModelGroupAlphaView_;

import java.util.List;

/**
 * 车型选择的可展开适配器
 */
public class CarModelExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Groups are kept in display order. Each group's getList() holds its children, and the fw
     * values of neighbouring groups decide where letter headers appear.
     */
    List<CarModel> groups;

    /**
     * 为true时隐藏分组的字母索引
     */
    boolean alphaShow;

    public CarModelExpandableAdapter(List<CarModel> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * 子列表为空时返回1，用于显示“加载中”
     *
     * @param groupPosition 组位置
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarModel> carModels = groups.get(groupPosition).getList();
        // A null or empty sub-list still reports one child, so the group can expand and show the
        // loading row that triggers the request.
        if (carModels == null || carModels.size() == 0) {
            return 1;
        }
        return carModels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup and getChild return fixed placeholder strings, and all ids are 0, so callers
        // must read data from the groups list by position.
        return "GRoup";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return "Child";
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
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
        CarModel carModel = groups.get(groupPosition);
        CarModelGroupAlphaView groupView;
        if (convertView == null) {
            // A fresh view is built with its model. A recycled one is assumed to be a
            // CarModelGroupAlphaView, since this adapter only creates those for groups, and is
            // rebound through setCarModel.
            groupView = CarModelGroupAlphaView_.build(parent.getContext(), carModel);
        } else {
            groupView = (CarModelGroupAlphaView) convertView;
            groupView.setCarModel(carModel);
        }
        groupView.setStatus(isExpanded);
        // With alphaShow false, group 0 always shows its letter, and each later group shows it
        // only when its fw differs from the previous group's. For example, fw A, A, B shows
        // letters on groups 0 and 2. With alphaShow true, no group shows a letter.
        if (groupPosition == 0) {
            groupView.setAlphaShow(!alphaShow);
        } else {
            CarModel prevCarModel = groups.get(groupPosition - 1);
            if (alphaShow) {
                groupView.setAlphaShow(false);
            } else {
                // fw is compared with equals, so getFw() must not return null for any group after
                // the first.
                groupView.setAlphaShow(!carModel.getFw().equals(prevCarModel.getFw()));
            }
        }
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        CarModel groupCarModel = groups.get(groupPosition);
        List<CarModel> childs = groupCarModel.getList();
        if (childs == null || childs.size() == 0) {
            //车型未加载
            SApplication.getInstance().postEvent(new RequestSubModelEvent(groupPosition, alphaShow));
            // The loading layout is recognised by being a RelativeLayout. A recycled TextView from
            // a loaded group is therefore replaced rather than reused, and the new row gets the
            // same height as the text rows.
            if (convertView == null || !(convertView instanceof RelativeLayout)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_carmodel_child_loading, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_radiogroup_height)));
            }
        } else {
            TextView item;
            // Any recycled TextView is reused. Otherwise a new one is styled in code, with its
            // left padding set to the horizontal content padding plus the group icon size plus the
            // group text margin.
            if (convertView != null && convertView instanceof TextView) {
                item = (TextView) convertView;
            } else {
                item = new TextView(context);
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_radiogroup_height)));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(context.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding) + context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_icon_size) + context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_text_margin_left), 0, 0, 0);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
                item.setTextColor(context.getResources().getColor(R.color.title));
                item.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // childPosition is in range because getChildrenCount reported exactly this list's
            // size.
            item.setText(groupCarModel.getList().get(childPosition).getName());
            convertView = item;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Changing the flag only affects views bound afterwards. Existing rows update only after the
     * list is refreshed, for example through notifyDataSetChanged.
     */
    public void setAlphaShow(boolean alphaShow) {
        this.alphaShow = alphaShow;
    }

    public boolean isAlphaShow() {
        return alphaShow;
    }
}
