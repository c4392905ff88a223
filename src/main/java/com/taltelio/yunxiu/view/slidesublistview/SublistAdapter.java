/*
 * Shows SlideSublistView's items as SublistViewItemView rows. The items list and the
 * checked-position set are both references owned by SlideSublistView, and this adapter only reads
 * them. Check marks come from checkedPositions and are applied only in multi-choice mode.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SublistAdapter extends BaseAdapter {
    ArrayList<com.renrevan.plib.view.IButtonData> items;
    AbsListView.LayoutParams itemLayoutParams;
    boolean multiChoice=false;
    HashSet<Integer> checkedPositions;

    public SublistAdapter(ArrayList<com.renrevan.plib.view.IButtonData> items) {
        this.items = items;
    }

    /**
     * 已选取的positions,由SlideSublistView维护这个列表
     */
    public void setCheckedPositions(HashSet<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SublistViewItemView itemView;
        // New rows share one layout params object, built lazily and sized to common_item_height;
        // recycled rows keep the params they already have.
        if (convertView == null) {
            itemView = SublistViewItemView_.create(parent.getContext());
            if (itemLayoutParams == null) {
                int itemHeight = parent.getResources().getDimensionPixelSize(R.dimen.common_item_height);
                itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            }
            itemView.setLayoutParams(itemLayoutParams);
        } else {
            itemView = (SublistViewItemView) convertView;
        }
        itemView.setItemData(items.get(position));
        if (multiChoice) {
            // Positions here start at 0 and leave out the header, which matches the indexes
            // SlideSublistView stores.
            itemView.setChecked(checkedPositions.contains(position));
        }
        return itemView;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }
}
