/*
 * Receives the results of shop list requests for FavouriteFragment and writes directly into that
 * fragment's shop list, its more-pages flag and its pager adapter.
 */
package com.taltelio.yunxiu.favourite;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopList;

import java.util.List;

class ShopListCallback implements ResultCallback {
    final FavouriteFragment fragment;

    ShopListCallback(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A non-null page is appended and the flag is set to true only when the page held exactly 10
     * items. A null page adds nothing and ends paging, with no notify call. The list refresh and
     * showShopEmpty run in either case.
     */
    public void onShopResult(BaseRequest baseRequest, Result<List<ShopList.ShopV2>> result) {
        List<ShopList.ShopV2> shopList = result.getData();
        if (shopList != null) {
            fragment.shopList.addAll(shopList);
            fragment.pagerAdapter.notifyShopAdapter();
            fragment.shopHasMore = shopList.size() == 10;
        } else {
            fragment.shopHasMore = false;
        }
        fragment.pagerAdapter.refreshShopList(fragment.shopHasMore);
        fragment.pagerAdapter.showShopEmpty();
    }

    @Override
    public void onBusinessSuccess(BaseRequest baseRequest, Object result) {
        // The unchecked cast assumes the request that owns this callback always returns a list of
        // shops.
        onShopResult(baseRequest, (Result<List<ShopList.ShopV2>>) result);
    }

    @Override
    public void onBusinessError(BaseRequest baseRequest, String result, String status) {
        // An error leaves the list and shopHasMore unchanged and only shows the empty state.
        fragment.pagerAdapter.showShopEmpty();
    }
}
