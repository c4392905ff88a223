/*
 * Reacts to the outcome of posting a comment from CommentDialog. On success it clears the input,
 * shows a confirmation toast, hides the loading dialog, closes the comment dialog and posts a
 * ReloadWebEvent so a page can refresh; on error it only hides the loading dialog, leaving the
 * typed text in place.
 */
package com.taltelio.yunxiu.discover.view;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.web.helper.ReloadWebEvent;

class CommentCallback implements ResultCallback {

    final CommentDialog dialog;

    CommentCallback(CommentDialog commentDialog) {
        super();
        this.dialog=commentDialog;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object obj) {
        // The raw ResultCallback passes an Object, cast here to the Result<Boolean> that
        // AddCommentRequest produces.
        onCommentPosted(request,(Result<Boolean>)obj);
    }

    public void onCommentPosted(BaseRequest request,Result<Boolean> result){
        dialog.commentInput.setText("");
        ToastUtil.show("评论成功");
        LoadingDialog.dismissLoading();
        dialog.dismiss();
        SApplication.getInstance().postEvent(new ReloadWebEvent());
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
    }
}
