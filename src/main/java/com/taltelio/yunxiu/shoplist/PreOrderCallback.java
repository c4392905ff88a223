/*
 * Handles the reply to a booking request sent from the shop list. On success it closes the loading
 * dialog, opens the preorder detail page with the returned service ID as a string argument, and
 * logs a "preorder" analytics event. On error it closes the dialog, shows the server message, and
 * for code 7004 reloads the fragment's list.
 */
package com.taltelio.yunxiu.shoplist;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

class PreOrderCallback implements ResultCallback {

    final ShopListFragment fragment;

    PreOrderCallback(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // Unchecked cast: this callback is only handed to AppointmentRequest in submitPreOrder,
        // and its payload is assumed to be an Integer result.
        onPreOrderSuccess(request, (Result<Integer>) result);
    }

    public void onPreOrderSuccess(BaseRequest request, Result<Integer> preOrderDataResult) {
        LoadingDialog.dismissLoading();
        Integer serviceID = preOrderDataResult.getData();
        Bundle bundle = new Bundle();
        bundle.putString("serviceID", String.valueOf(serviceID));
        PageManager.getInstance().openPageWithArgs(PreorderDetailFragment_.class, bundle);
        MobclickAgent.onEvent(fragment.getActivity(), "preorder");
    }

    @Override
    public void onBusinessError(BaseRequest request, String error, String msg) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(msg);
        // Checking for null first means a missing error code only shows the toast.
        if (error != null && error.equals("7004")) {
            //错误码7004时刷新列表
            fragment.needRefresh();
        }
    }

}
