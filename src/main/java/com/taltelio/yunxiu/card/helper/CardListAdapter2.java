/*
 * Adapts a list of outlet coupon records to a ListView, with one CouponItemView per row, rebinding
 * recycled rows on each getView.
 */
package com.taltelio.yunxiu.card.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.card.view.CouponItemView;
import com.taltelio.yunxiu.card.view.CouponItemViewImpl;
import com.taltelio.yunxiu.datamodel.MyCardListResult;

import java.util.List;

public class CardListAdapter2 extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so getCount and getItem see any later changes
     * the caller makes.
     */
    List<MyCardListResult.OutletCouponListVO> items;

    public CardListAdapter2(List<MyCardListResult.OutletCouponListVO> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View contextView, ViewGroup viewGroup) {
        MyCardListResult.OutletCouponListVO item = (MyCardListResult.OutletCouponListVO) getItem(i);
        // A recycled row must be a CouponItemView. A new CouponItemViewImpl is built only when
        // there is no row to reuse.
        CouponItemView view = (CouponItemView) contextView;
        if (contextView == null) {
            view= CouponItemViewImpl.build(viewGroup.getContext());
        }
        view.setData(item);
        return view;
    }
}
