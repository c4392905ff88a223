/*
 * Receives the result of a preorder delete request started by PreorderDeleteClickListener; either
 * outcome dismisses the loading dialog, success asks the list fragment to refresh, and failure
 * shows a "retry" toast instead.
 */
package com.taltelio.yunxiu.preorder;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.view.LoadingDialog;

class PreorderDeleteCallback implements ResultCallback<Result<String>> {
    final PreorderDeleteClickListener listener;

    PreorderDeleteCallback(PreorderDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Result<String> data) {
        handleDeleteResult(request, data);
    }

    /**
     * The parsed result is not inspected, so any response that reaches onBusinessSuccess counts as
     * a successful delete and triggers a list refresh.
     */
    public void handleDeleteResult(BaseRequest request, Result<String> data) {
        LoadingDialog.dismissLoading();
        listener.fragment.needRefresh();
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String errorMessage) {
        LoadingDialog.dismissLoading();
        ToastUtil.show("删除失败，请重试");
    }
}
