package com.taltelio.yunxiu.order;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.FileUtils;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.order.helper.OrderListNeedRefreshEvent;
import com.taltelio.yunxiu.order.helper.PhotoInfo;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;

class CommentSubmitCallback implements ResultCallback {
    final OrderCommentFragment fragment;

    CommentSubmitCallback(OrderCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object data) {
        handleSuccess(request, (Result) data);
    }

    /**
     * Deletes each photo's ".tmp" copy from ImageUploadTask; a photo whose copy could not be
     * written keeps its own file. It then posts a list refresh event and leaves the page.
     */
    public void handleSuccess(BaseRequest request, Result<String> result) {
        ToastUtil.show("评价成功");
        // A submit made while photos were uploading showed the loading dialog.
        LoadingDialog.dismissLoading();
        for (PhotoInfo photoInfo : this.fragment.uploadedPics) {
            if (photoInfo.getLocalPath().endsWith(".tmp")) {
                FileUtils.delete(photoInfo.getLocalPath());
            }
        }
        SApplication.getInstance().postEvent(new OrderListNeedRefreshEvent());
        PageManager.getInstance().navigateBack(1);
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String errorMessage) {
        ToastUtil.show("评价失败");
        LoadingDialog.dismissLoading();
        this.fragment.submitButton.setEnabled(true);
    }
}
