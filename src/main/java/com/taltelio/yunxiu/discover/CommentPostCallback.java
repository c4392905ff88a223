/*
 * Handles the response to posting a comment, separately from the fragment's own callback, which
 * serves list loads. On success it reloads the comment list from the start and clears the input;
 * an error leaves both unchanged.
 */
package com.taltelio.yunxiu.discover;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;

class CommentPostCallback implements ResultCallback
{
    final DiscoverCommentFragment fragment;

    @Override
    public void onBusinessSuccess(BaseRequest httpRequest, Object responseData) {
        Result<Boolean> result = (Result<Boolean>) responseData;
        onPosted(httpRequest, result);
    }

    CommentPostCallback(DiscoverCommentFragment fragment) {
        this.fragment = fragment;
    }

    public void onPosted(BaseRequest httpRequest, Result<Boolean> result) {
        fragment.onPullDownToRefresh(null);
        fragment.commentInput.setText("");
    }

    @Override
    public void onBusinessError(BaseRequest httpRequest, String statusCode, String errorMsg) {

    }
}
