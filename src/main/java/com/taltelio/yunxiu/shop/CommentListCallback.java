/*
 * Renders a list of comments into the fragment's comment container. It reuses the child views
 * already there, inflates new ones for extra comments and removes leftover children, so the
 * container ends with one view per comment. Success results are cast and passed to applyComments,
 * and errors leave the container unchanged.
 */
package com.taltelio.yunxiu.shop;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.shop.view.ShopCommentView;
import com.taltelio.yunxiu.shop.view.ShopCommentViewInflated;

import java.util.List;

class CommentListCallback implements ResultCallback {
    final ShopFragment fragment;

    CommentListCallback(ShopFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object object) {
        applyComments(request, (Result) object);
    }

    /**
     * Example: with 3 children and 5 comments, children 0–2 get comments 0–2 and two views are
     * inflated; with 5 children and 2 comments, two are updated and removeViews(2, 3) drops the
     * rest.
     */
    public void applyComments(BaseRequest request, Result<List<Comment>> result) {
        ShopCommentView shopCommentViewInflated;
        List<Comment> comments = result.getData();
        int commentChildCount = fragment.commentContainer.getChildCount();
        for (int i = 0; i < comments.size(); ++i) {
            Comment comment = comments.get(i);
            if (i < commentChildCount) {
                ShopCommentView commentView = (ShopCommentView) fragment.commentContainer.getChildAt(i);
                commentView.setComment(comment);
                continue;
            }
            // Inflating needs the activity as context, so when it is gone the method stops; this
            // can only happen after every existing child has been used.
            if (fragment.getActivity() == null) {
                return;
            }
            shopCommentViewInflated = ShopCommentViewInflated.build(fragment.getActivity());
            shopCommentViewInflated.setComment(comment);
            fragment.commentContainer.addView(shopCommentViewInflated);
        }
        if (comments.size() < commentChildCount) {
            fragment.commentContainer.removeViews(comments.size(), commentChildCount - comments.size());
        }
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String msg) {
    }
}
