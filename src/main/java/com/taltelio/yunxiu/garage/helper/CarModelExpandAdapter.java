/*
 * Feeds an ExpandableListView with car models: each group is one CarModel from the given list, and
 * its children are the entries of that model's getList(). A group whose sub-list is null or empty
 * reports one child, a loading row. Binding that row posts a RequestSubModelEvent so the sub-list
 * can be fetched; once the list is filled in and notified, the same group renders text rows
 * instead. The recommand flag, set from outside, decides whether group headers may show the getFw
 * letter. The list is held by reference, so changes the caller makes appear only after
 * notifyDataSetChanged.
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
import com.taltelio.yunxiu.garage.view.CarmodelGroupItemViewWithAlpha;
import com.taltelio.yunxiu.garage.view.CarmodelGroupItemViewWithAlpha_;

import java.util.List;

public class CarModelExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Stored by reference, not copied; group positions index straight into it.
     */
    List<CarModel> carModels;
    /**
     * False by default; it is also passed along in each RequestSubModelEvent.
     */
    boolean recommand;

    public CarModelExpandAdapter(List<CarModel> carModels) {
        this.carModels = carModels;
    }

    @Override
    public int getGroupCount() {
        return carModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarModel> l = carModels.get(groupPosition).getList();
        // An empty or missing sub-list still counts as one child so the group can expand and show
        // the loading row; a group with 3 sub-models reports 3.
        return l == null || l.size() == 0 ? 1 : l.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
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
        CarModel carModel = carModels.get(groupPosition);
        CarmodelGroupItemViewWithAlpha view;
        if (convertView == null) {
            // New rows are built through the generated builder with the model bound at
            // construction; recycled rows are rebound with setCarModel.
            view = CarmodelGroupItemViewWithAlpha_.build(parent.getContext(), carModel);
        } else {
            view = (CarmodelGroupItemViewWithAlpha) convertView;
            view.setCarModel(carModel);
        }
        // Set on every bind, since a recycled row may come from a group with a different expansion
        // state.
        view.setStatus(isExpanded);
        //推荐模式不显示字母，否则首字母与上一项不同时显示
        if(groupPosition==0){
            // The first group has no predecessor to compare with, so outside recommend mode it
            // always shows its letter.
            view.setAlphaShow(!recommand);
        }else{
            CarModel lastCarModel=carModels.get(groupPosition-1);
            if(recommand){
                view.setAlphaShow(false);
            }else{
                // Example: previous getFw "A" and this one "A" hides the letter, while "B" shows
                // it, so each run of equal values gets one header. getFw of this model must not be
                // null here.
                view.setAlphaShow(!carModel.getFw().equals(lastCarModel.getFw()));
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        CarModel carModel = carModels.get(groupPosition);
        List<CarModel> l = carModel.getList();
        View view;
        if (l == null || l.size() == 0) {
            //List为0，加载子车系
            SApplication.getInstance().postEvent(new RequestSubModelEvent(groupPosition, recommand));
            // A recycled view is taken as a loading row only if it is a RelativeLayout; a TextView
            // from a loaded group is not reused here.
            if (convertView != null && (convertView instanceof RelativeLayout)) {
                view = convertView;
            } else {
                // Inflated without a parent, so list-item layout params are set by hand just
                // below.
                view = LayoutInflater.from(context).inflate(R.layout.item_carmodel_child_loading, null);
                AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_radiogroup_height));
                view.setLayoutParams(p);
            }
        } else {
            TextView textView;
            // Any convertView that is not a TextView, such as a recycled loading row, is replaced
            // by a fresh TextView.
            if (convertView == null || !(convertView instanceof TextView)) {
                textView = new TextView(context);
                AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_radiogroup_height));
                textView.setLayoutParams(p);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Indents the child text by the sum of three dimensions: content horizontal
                // padding, group icon size and group text margin.
                int padding = context.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding) + context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_icon_size) + context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_text_margin_left);
                textView.setPadding(padding, 0, 0, 0);
                // The unit is pixels because getDimensionPixelSize has already converted the
                // dimension.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
                textView.setTextColor(context.getResources().getColor(R.color.title));
                textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                textView = (TextView) convertView;
            }

            // childPosition is within range here because getChildrenCount returned the sub-list
            // size for a non-empty list.
            CarModel subCarModel = carModel.getList().get(childPosition);
            textView.setText(subCarModel.getName());
            view = textView;
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group headers pick up the new value only when rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setRecommand(boolean recommand) {
        this.recommand = recommand;
    }

    public boolean isRecommand() {
        return recommand;
    }
}
