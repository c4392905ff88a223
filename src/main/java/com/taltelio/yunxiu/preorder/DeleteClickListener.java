/*
 * Positive-button handler of the delete confirmation dialog. It builds a delete request for the
 * fragment's serviceId with a DeleteCallback pointing back here, sends it, then shows the loading
 * dialog that the callback dismisses.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

import com.taltelio.yunxiu.preorder.request.PreorderDeleteRequest;
import com.taltelio.yunxiu.view.LoadingDialog;

class DeleteClickListener implements View.OnClickListener {

    final PreorderDetailFragment fragment;

    DeleteClickListener(PreorderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PreorderDeleteRequest deleteRequest = new PreorderDeleteRequest(new DeleteCallback(this));
        deleteRequest.deletePreorder(fragment.serviceId);
        deleteRequest.send();
        LoadingDialog.showLoading(fragment.getActivity());
    }
}
