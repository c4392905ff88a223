/*
 * Feeds a list of search prompts to a list view, showing each prompt's company name in a single
 * styled TextView row. The adapter keeps the caller's list by reference, so the caller changes
 * that list and then notifies the adapter.
 */
package com.taltelio.yunxiu.search.helper;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.SearchPrompt;

import java.util.List;

public class SearchPromptAdapter extends BaseAdapter {
    List<SearchPrompt> prompts;

    public SearchPromptAdapter(List<SearchPrompt> prompts) {
        this.prompts = prompts;
    }

    @Override
    public int getCount() {
        return prompts.size();
    }

    @Override
    public Object getItem(int position) {
        return prompts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID follows the row slot, not the prompt, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchPrompt prompt =  prompts.get(position);
        TextView textView;
        // Styling is applied only when a new row is built; recycled rows keep it and just get new
        // text, which works because every row is the same plain TextView.
        if(convertView==null){
            textView = new TextView(parent.getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.search_prompt_item_height));
            textView.setPadding(parent.getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding),0,0,0);
            textView.setLayoutParams(params);
            textView.setTextColor(parent.getResources().getColor(R.color.title));
            // Size is given in raw pixels because the dimension is already resolved to pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,parent.getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }else{
            textView =(TextView) convertView;
        }
        textView.setText(prompt.getCompanyName());
        return textView;
    }


}
