/*
 * Receives the reply to a cancel request sent by PreorderCancelFragment. Both outcomes dismiss the
 * loading dialog shown at send time. An error shows a retry toast and keeps the form open for
 * another attempt. A success posts PreorderListNeedRefreshEvent so a registered list reloads, then
 * navigates back one page.
 */
package com.taltelio.yunxiu.preorder;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.helper.PreorderListNeedRefreshEvent;
import com.taltelio.yunxiu.view.LoadingDialog;

class PreorderCancelCallback implements ResultCallback {

    final PreorderCancelFragment fragment;

    PreorderCancelCallback(PreorderCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object data) {
        onCancelSucceeded(request, (Result<String>) data);
    }

    @Override
    public void onBusinessError(BaseRequest request, String errno, String errmsg) {
        LoadingDialog.dismissLoading();
        ToastUtil.show("取消失败，请重试");
    }

    public void onCancelSucceeded(BaseRequest request, Result<String> resultData) {
        LoadingDialog.dismissLoading();
        SApplication.getInstance().postEvent(new PreorderListNeedRefreshEvent());
        PageManager.getInstance().navigateBack(1);
    }
}
