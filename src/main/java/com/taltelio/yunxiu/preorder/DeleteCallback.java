/*
 * Handles the server reply to the preorder delete request that DeleteClickListener sends. Both
 * outcomes dismiss the loading dialog shown at send time. A failure shows a retry toast and leaves
 * the detail page open. A success posts PreorderListNeedRefreshEvent so a registered list page
 * reloads, then leaves the detail page through the owning fragment's onBackPressed.
 */
package com.taltelio.yunxiu.preorder;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.preorder.helper.PreorderListNeedRefreshEvent;
import com.taltelio.yunxiu.view.LoadingDialog;

class DeleteCallback implements ResultCallback {

    final DeleteClickListener clickListener;

    DeleteCallback(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object data) {
        // The payload is cast to Result<String>, and its content is never read.
        onDeleteSucceeded(request, (Result<String>) data);
    }

    @Override
    public void onBusinessError(BaseRequest request, String errno, String errmsg) {
        LoadingDialog.dismissLoading();
        ToastUtil.show("删除失败，请重试");
    }

    public void onDeleteSucceeded(BaseRequest request, Result<String> resultData) {
        LoadingDialog.dismissLoading();
        SApplication.getInstance().postEvent(new PreorderListNeedRefreshEvent());
        clickListener.fragment.onBackPressed();
    }
}
