/*
 * Feeds a list view one row per keyword string, each row a SearchHistoryItemView that is reused
 * when the list view hands back a recycled one. The adapter keeps the caller's list by reference
 * and reads it on every call, so edits to that list appear once the adapter is told its data
 * changed.
 */
package com.taltelio.yunxiu.search.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.search.view.SearchHistoryItemView;
import com.taltelio.yunxiu.search.view.SearchHistoryItemView_;

import java.util.List;

public class SearchListAdapter extends BaseAdapter
{
    List<String> historyKeywords;

    public SearchListAdapter(List<String> historyKeywords)
    {
        this.historyKeywords=historyKeywords;
    }

    @Override
    public int getCount()
    {
        return historyKeywords.size();
    }

    @Override
    public Object getItem(int position)
    {
        return historyKeywords.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Position doubles as the id, so an id names a slot rather than a keyword and shifts when
        // earlier entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String keyWord=historyKeywords.get(position);
        SearchHistoryItemView itemView;
        if(convertView==null)
        {
            itemView= SearchHistoryItemView_.build(parent.getContext());
        }
        else
        {
            // A recycled view is assumed to be a row this adapter built, which the cast relies on.
            itemView= (SearchHistoryItemView) convertView;
        }
        // Set on every call because a recycled row still holds the keyword of the position it
        // showed before.
        itemView.setKeyWord(keyWord);
        return itemView;
    }
}
