/*
 * Feeds franchisee card service entries to a list view, one row per entry. It builds a row view
 * the first time and refills recycled rows with the entry at their position.
 */
package com.taltelio.yunxiu.card.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.card.view.FranchiseeCardItemView;
import com.taltelio.yunxiu.card.view.FranchiseeCardItemViewImpl;
import com.taltelio.yunxiu.datamodel.FranchiseeCardResult;

import java.util.List;

public class FranchiseeCardListAdapter extends BaseAdapter {
    /**
     * Held as passed rather than copied, so edits to the list appear once the adapter is told its
     * data changed; a null list fails in getCount.
     */
    List<FranchiseeCardResult.ShopMemberCardServiceDTO> outletCouponListVOList;

    public FranchiseeCardListAdapter(List<FranchiseeCardResult.ShopMemberCardServiceDTO> outletCouponListVOList) {
        this.outletCouponListVOList = outletCouponListVOList;
    }

    @Override
    public int getCount() {
        return outletCouponListVOList.size();
    }

    @Override
    public Object getItem(int position) {
        return outletCouponListVOList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FranchiseeCardResult.ShopMemberCardServiceDTO outletCouponListVO = outletCouponListVOList.get(position);
        FranchiseeCardItemView franchiseeCardItemView;
        if (convertView == null) {
            franchiseeCardItemView = FranchiseeCardItemViewImpl.build(parent.getContext());
        } else {
            // A recycled row still shows its previous entry, which is why setData below runs on
            // every call.
            franchiseeCardItemView = (FranchiseeCardItemView) convertView;
        }
        franchiseeCardItemView.setData(outletCouponListVO);
        return franchiseeCardItemView;
    }
}
