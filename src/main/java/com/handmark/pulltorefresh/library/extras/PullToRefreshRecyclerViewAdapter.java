/*
 * Wraps a subclass's item list so a RecyclerView shows one header row before the items and one
 * footer row after them. getItemCount adds two rows to getRealItemCount. getItemViewType marks the
 * first position as the header and the last as the footer. onCreateViewHolder turns those two
 * types into holders around the stored header and footer views and sends every other type to the
 * subclass. onBindViewHolder binds only the middle rows, shifting each position back by one.
 */
package com.handmark.pulltorefresh.library.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class PullToRefreshRecyclerViewAdapter<VT extends View> extends RecyclerView.Adapter<PullToRefreshRecyclerViewAdapter.ViewHolder> {

    /**
     * The header and footer types are 1 and 2; any other view type the subclass returns goes to
     * createItemViewHolder.
     */
    public static final int VIEW_TYPE_PULL_HEADER = 1;
    public static final int VIEW_TYPE_PULL_FOOTER = 1 << 1;
    public static final int VIEW_TYPE_ITEM = 3;

    /**
     * These must be set before the list creates its first header or footer holder, because each
     * holder wraps whatever view is stored at that moment.
     */
    View headerView, footerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PULL_HEADER:
                return new ViewHolder(headerView);
            case VIEW_TYPE_PULL_FOOTER:
                return new ViewHolder(footerView);
            default:
                return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer rows are never bound. For example, with 3 real items the count is 5,
        // and positions 1 to 3 reach bindItemView as 0 to 2.
        if (position > 0 && position < getItemCount() - 1) {
            bindItemView(holder, position-1);
        }
    }

    @Override
    public final int getItemCount() {
        // The two extra rows are always present, so an empty list still shows the header and
        // footer.
        return getRealItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_PULL_HEADER;
        }
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_PULL_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    protected abstract void bindItemView(ViewHolder<VT> holder, int position);

    protected abstract ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract int getRealItemCount();

    public static class ViewHolder<T extends View> extends RecyclerView.ViewHolder {
        public T view;

        public ViewHolder(T itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
