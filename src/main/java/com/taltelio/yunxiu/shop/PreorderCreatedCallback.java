/*
 * Handles the reply to a preorder submission. On success it closes the loading dialog and opens
 * the preorder detail page for the returned service id. On failure it closes the dialog, shows the
 * server message and, for one code, asks the shop page to refresh.
 */
package com.taltelio.yunxiu.shop;

import android.os.Bundle;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.view.LoadingDialog;

class PreorderCreatedCallback implements ResultCallback {
    final ShopFragment fragment;

    PreorderCreatedCallback(ShopFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object object) {
        openPreorderDetail(request, (Result) object);
    }

    public void openPreorderDetail(BaseRequest request, Result<Integer> result) {
        LoadingDialog.dismissLoading();
        Integer serviceId = result.getData();
        Bundle bundle = new Bundle();
        // The integer id is passed as a string under the key serviceID.
        bundle.putString("serviceID", String.valueOf(serviceId));
        PageManager.getInstance().openPageWithArgs(PreorderDetailFragment_.class, bundle);
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String msg) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(msg);
        // Null is checked first, so a missing code skips the refresh.
        if ((code != null) && (code.equals("7004"))) {
            fragment.needRefresh();
        }
    }
}
