/*
 * List adapter over the fragment's news list, shared by reference. An empty list shows a single
 * placeholder row, inflated fresh each time. Otherwise each item gets a CarStatusNewsItemView, and
 * convertView is reused only when it is that type, so the placeholder never becomes a news row.
 */
package com.taltelio.yunxiu.carstatus.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.carstatus.view.CarStatusNewsItemView;
import com.taltelio.yunxiu.carstatus.view.CarStatusNewsItemView_;
import com.taltelio.yunxiu.datamodel.DiscoverData.Discover;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    List<Discover> discovers;

    public NewsAdapter(List<Discover> discovers) {
        this.discovers = discovers;
    }

    @Override
    public int getCount() {
        // Zero items still give one row, the placeholder; 5 items give 5 rows.
        return discovers.size() == 0 ? 1 : discovers.size();
    }

    @Override
    public Object getItem(int position) {
        // The placeholder row has no backing item, so this is valid only when the list is
        // non-empty.
        return discovers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (discovers.size() == 0) {//空数据显示无消息
            RelativeLayout layout = (RelativeLayout) View.inflate(parent.getContext(), R.layout.item_carstatus_news_empty, null);
            // The placeholder gets list-row layout params because it is inflated without a parent.
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return layout;
        } else {
            Discover discover = discovers.get(position);
            CarStatusNewsItemView view = null;
            if (convertView == null || !(convertView instanceof CarStatusNewsItemView)) {
                view = CarStatusNewsItemView_.build(parent.getContext());
            } else {
                view = (CarStatusNewsItemView) convertView;
            }
            view.setDiscover(discover);
            return view;
        }
    }
}
