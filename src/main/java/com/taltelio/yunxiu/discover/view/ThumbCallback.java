/*
 * Ends a thumb request for its item view by re-enabling the thumb layout. toggleThumb already
 * changed the row's state before sending, so neither success nor error touches it, and the
 * server's boolean is not read.
 */
package com.taltelio.yunxiu.discover.view;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;

class ThumbCallback implements ResultCallback {

    final DiscoverItemView itemView;

    ThumbCallback(DiscoverItemView discoverItemView) {
        itemView=discoverItemView;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object object) {
        onThumbResult(request,(Result<Boolean>)object);
    }

    public void onThumbResult(BaseRequest request, Result<Boolean> result){
        itemView.thumbLayout.setEnabled(true);
    }

    @Override
    public void onBusinessError(BaseRequest request, String id, String errorMsg) {
        itemView.thumbLayout.setEnabled(true);
    }
}
