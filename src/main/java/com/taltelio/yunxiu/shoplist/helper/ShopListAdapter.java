/*
 * Binds each shop in the given list to a ShopItemView, reusing recycled rows, and gives every row
 * the same category id set through setCategoryId.
 */
package com.taltelio.yunxiu.shoplist.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.home.view.ShopItemView;
import com.taltelio.yunxiu.home.view.ShopItemView_;

import java.util.List;

 public class ShopListAdapter extends BaseAdapter {
    List<ShopList.ShopV2> shops;
    /**
     * Stays 0 until setCategoryId is called.
     */
    int categoryId;
    public ShopListAdapter(List<ShopList.ShopV2> shops) {
        this.shops = shops;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ShopList.ShopV2 shop = shops.get(i);
        ShopItemView view ;
        if(v == null) {
            view = ShopItemView_.create(viewGroup.getContext());
        }else {
            view = (ShopItemView) v;
        }
        view.setShop(shop);
        List<ShopList.SubServiceV2> recommendService = shop.getRecommendService();
        // The expand layout shows only when the shop has at least one recommended service, and a
        // null list counts as none. Hiding it in the else branch clears state left on a recycled
        // row.
        if(recommendService != null && recommendService.size() > 0) {
            view.showExpandLayout();
        }else {
            view.hideExpandLayout();
        }
        view.setCategoryId(categoryId);
        return view;
    }
}
