/*
 * List adapter that renders each IButtonData in the given list as a SublistViewItemView row,
 * reusing recycled rows and optionally marking rows checked by position. The position serves both
 * as the item id and as the key into the selected set.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SlideSublistAdapter extends BaseAdapter {
    ArrayList<IButtonData> sublistItemDatas;
    boolean multiChoice = false;
    /**
     * Must be set before multiChoice is turned on and rows are drawn, because getView reads it
     * without a null check.
     */
    HashSet<Integer> selectedPositions;
    /**
     * Created once from the first parent's resources and then shared by every new row.
     */
    AbsListView.LayoutParams itemLayoutParams;

    public SlideSublistAdapter(ArrayList<IButtonData> sublistItemDatas) {
        this.sublistItemDatas = sublistItemDatas;
    }

    public void setSelectedPositions(HashSet<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    public int getCount() {
        return sublistItemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return sublistItemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SublistViewItemView sublistViewItemView;
        if (view == null) {
            // Only new rows get the fixed item height; recycled rows already carry it.
            sublistViewItemView = SublistViewItemView_.create(viewGroup.getContext());
            if (itemLayoutParams == null) {
                itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, viewGroup.getResources().getDimensionPixelSize(R.dimen.common_item_height));
            }
            sublistViewItemView.setLayoutParams(itemLayoutParams);
        } else {
            sublistViewItemView = (SublistViewItemView) view;
        }
        IButtonData data = sublistItemDatas.get(position);
        sublistViewItemView.setItemData(data);
        if (multiChoice) {
            // For example, with a selected set of {0, 2}, rows 0 and 2 show as checked and row 1
            // as unchecked.
            sublistViewItemView.setChecked(selectedPositions.contains(position));
        }
        return sublistViewItemView;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }
}
