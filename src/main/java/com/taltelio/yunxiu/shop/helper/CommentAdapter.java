/*
 * Binds each comment of the caller's list into a ShopCommentView row, inflating a new row only
 * when the ListView offers none to reuse.
 */
package com.taltelio.yunxiu.shop.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.shop.view.ShopCommentView;
import com.taltelio.yunxiu.shop.view.ShopCommentViewInflated;

import java.util.List;

/**
 * 门店评论列表适配器，每行一个ShopCommentView。The list is kept, not copied; call
 * notifyDataSetChanged after it changes.
 */
public class CommentAdapter extends BaseAdapter {
    List<Comment> comments;

    public CommentAdapter(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a different comment once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCommentView view;
        if (convertView == null) {
            view = ShopCommentViewInflated.build(parent.getContext());
        } else {
            // Recycled rows come only from this adapter, so they are ShopCommentViews, and
            // setComment overwrites the comment they showed.
            view = (ShopCommentView) convertView;
        }
        view.setComment(comments.get(position));
        return view;
    }
}
