/*
 * Turns a tap on a franchisee coupon row into a call to the list fragment's openCardDetail with
 * that row's coupon record.
 */
package com.taltelio.yunxiu.card;

import android.view.View;
import android.widget.AdapterView;

import com.taltelio.yunxiu.datamodel.MyCardListResult;

class FranchiseeCardItemClickListener implements AdapterView.OnItemClickListener{
    final FranchiseeCardListFragment fragment;
    FranchiseeCardItemClickListener(FranchiseeCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter indexes, so tapping position 3 reads adapter
        // item 2.
        MyCardListResult.OutletCouponListVO data = (MyCardListResult.OutletCouponListVO) fragment.adapter.getItem(position - 1);
        fragment.openCardDetail(data);
    }
}
