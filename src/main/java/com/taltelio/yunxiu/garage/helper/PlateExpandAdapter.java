/*
 * Feeds an ExpandableListView with plate-prefix groups, one PlatePrefix per group, whose children
 * are that entry's own prefixes. Group 0 is set apart: it never has children, shows a location
 * icon and no expand indicator. Groups 0 and 1 show a header. Any later group with no prefixes yet
 * shows a single loading row and posts a RequestPlatePrefixEvent with its position, so the
 * prefixes can be loaded and the list refreshed to show one text row per prefix license.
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
import com.taltelio.yunxiu.garage.view.PlatePrefixProvinceItemView;
import com.taltelio.yunxiu.garage.view.PlatePrefixProvinceItemView_;

import java.util.List;

public class PlateExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Stored by reference; positions index into it directly, and its first entry is treated as the
     * special group 0.
     */
    List<PlatePrefix> platePrefixProvinces;
    public PlateExpandAdapter(List<PlatePrefix> platePrefixProvinces) {
        this.platePrefixProvinces = platePrefixProvinces;
    }

    @Override
    public int getGroupCount() {
        return platePrefixProvinces.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PlatePrefix platePrefixProvince=platePrefixProvinces.get(groupPosition);
        // Group 0 reports no children, so it can never show a loading row or post a prefix
        // request.
        if(groupPosition==0){
            return 0;
        }
        // Zero prefixes still yields 1 so the loading row appears; 5 prefixes yields 5.
        return platePrefixProvince.getPlatePrefixCount()==0 ? 1:platePrefixProvince.getPlatePrefixCount();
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
        // Returns the position itself, while getChildId returns 0 for every child.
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
        Context context=parent.getContext();
        PlatePrefix platePrefixProvince=platePrefixProvinces.get(groupPosition);
        PlatePrefixProvinceItemView view;
        if(convertView==null){
            // New rows come from the generated builder; recycled ones are reused as they are,
            // because every setter below runs on each call.
            view=PlatePrefixProvinceItemView_.build(context);
        }else{
            view=(PlatePrefixProvinceItemView) convertView;
        }
        view.setPlatePrefixProvince(platePrefixProvince,groupPosition);
        view.setStatus(isExpanded);
        // Example: positions 0 and 1 show the header and 2 onward do not; only position 0 shows
        // the location icon, and only it hides the indicator.
        view.setHeaderShow(groupPosition<2);
        view.setLocationIconShow(groupPosition==0);
        view.setIndicatorShow(groupPosition>0);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context=parent.getContext();
        PlatePrefix platePrefixProvince=platePrefixProvinces.get(groupPosition);
        List<PlatePrefix> l=platePrefixProvince.getPlatePrefixs();
        View view;
        if(l==null || l.size()==0){
            //List为0，加载车牌前缀
            SApplication.getInstance().postEvent(new RequestPlatePrefixEvent(groupPosition));
            // A recycled view is reused only if it is a RelativeLayout, the type this code takes
            // the loading row to be.
            if(convertView!=null && (convertView instanceof RelativeLayout)){
                view=convertView;
            }else {
                view= LayoutInflater.from(context).inflate(R.layout.item_carmodel_child_loading,null);
                AbsListView.LayoutParams p=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_radiogroup_height));
                view.setLayoutParams(p);
            }
        }else{
            TextView textView;
            if(convertView==null || !(convertView instanceof TextView)){
                textView=new TextView(context);
                // Text rows use login_input_height while the loading row uses
                // mygarage_select_radiogroup_height, so the two kinds of row can differ in height.
                AbsListView.LayoutParams p=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.login_input_height));
                textView.setLayoutParams(p);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                int padding= context.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding)+ context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_icon_size)+ context.getResources().getDimensionPixelSize(R.dimen.mygarage_select_group_text_margin_left);
                textView.setPadding(padding,0,0,0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
                textView.setTextColor(context.getResources().getColor(R.color.subtitle));
                textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else{
                textView=(TextView)convertView;
            }

            // childPosition is bounded by getPlatePrefixCount, through getChildrenCount.
            PlatePrefix pp=platePrefixProvince.getPlatePrefix(childPosition);
            textView.setText(pp.getLicense());
            view=textView;
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
