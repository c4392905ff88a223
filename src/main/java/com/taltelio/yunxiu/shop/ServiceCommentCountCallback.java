/*
 * Stores the per-service comment counts from a successful reply on the comment fragment and shows
 * them as tags; errors are ignored.
 */
package com.taltelio.yunxiu.shop;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;

import java.util.List;

class ServiceCommentCountCallback implements ResultCallback {
    final ShopCommentFragment fragment;

    ServiceCommentCountCallback(ShopCommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object object) {
        applyServiceCommentCounts(request, (Result) object);
    }

    public void applyServiceCommentCounts(BaseRequest request, Result<List<Shop.ServiceCommentCount>> result) {
        // The field is overwritten even with null, but tags are set only for a non-null list, so a
        // null reply leaves the previous tags on screen.
        fragment.serviceCommentCounts = result.getData();
        if (fragment.serviceCommentCounts != null) {
            fragment.commentTagLayout.setTags(fragment.serviceCommentCounts);
        }
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String msg) {
    }
}
