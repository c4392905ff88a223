package com.taltelio.yunxiu.card.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.card.view.MyCardItemView;
import com.taltelio.yunxiu.card.view.MyCardItemView_;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.MyCardListResult;

import java.util.List;

/**
 * Rows come straight from the list given to the constructor; the list must not be null.
 */
public class MyCardAdapter extends BaseAdapter {
    List<MyCardListResult.OutletCouponListVO> outletCouponListVOList;

    public MyCardAdapter(List<MyCardListResult.OutletCouponListVO> outletCouponListVOList) {
        this.outletCouponListVOList = outletCouponListVOList;
    }

    @Override
    public int getCount() {
        return outletCouponListVOList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so a row's data has to be read from the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyCardListResult.OutletCouponListVO outletCouponListVO = outletCouponListVOList.get(position);
        // convertView is cast without a check, so this adapter must only ever receive
        // MyCardItemView rows.
        MyCardItemView itemView = (MyCardItemView) convertView;
        if (itemView == null) {
            itemView = MyCardItemView_.build(parent.getContext());
        }
        // The listener is set again on every bind so that a recycled view posts the position it
        // shows now, not the one it was built for.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SApplication.getInstance().postEvent(new CardItemClickEvent(position));
            }
        });
        itemView.setData(outletCouponListVO);
        return itemView;
    }
}
