/*
 * Opens the package detail page for the preorder loaded in the detail fragment, packing its
 * service id, shop global id, amount and appointability into a Bundle. fillViews attaches this
 * listener only when the service id is non-zero, so preorder is already loaded before any tap.
 */
package com.taltelio.yunxiu.preorder;

import android.os.Bundle;
import android.view.View;

import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.PackageDetailFragment_;

class PackageDetailClickListener implements View.OnClickListener {
    final PreorderDetailFragment fragment;

    PackageDetailClickListener(PreorderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("packageId", String.valueOf(fragment.preorder.getServiceId()));
        bundle.putString("shopugi", fragment.preorder.getUserGlobalId());
        bundle.putString("price", fragment.preorder.getAmount());
        bundle.putBoolean("canPreorder", fragment.preorder.canAppoint());
        PageManager.getInstance().openPageWithArgs(PackageDetailFragment_.class, bundle);
    }
}
