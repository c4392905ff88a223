/*
 * Click handler for deleting one preorder: it builds a delete request for its stored id, sends it
 * and shows a loading dialog, leaving dismissal and refresh to PreorderDeleteCallback, which
 * reaches the fragment through this listener.
 */
package com.taltelio.yunxiu.preorder;

import android.view.View;

import com.taltelio.yunxiu.preorder.request.PreorderDeleteRequest;
import com.taltelio.yunxiu.view.LoadingDialog;

class PreorderDeleteClickListener implements View.OnClickListener {
    final PreorderListFragment fragment;
    final String preorderId;

    PreorderDeleteClickListener(PreorderListFragment fragment, String preorderId) {
        this.fragment = fragment;
        this.preorderId = preorderId;
    }

    @Override
    public void onClick(View v) {
        PreorderDeleteRequest request = new PreorderDeleteRequest(new PreorderDeleteCallback(this));
        request.deletePreorder(preorderId);
        request.send();
        LoadingDialog.showLoading(fragment.getActivity());
    }
}
