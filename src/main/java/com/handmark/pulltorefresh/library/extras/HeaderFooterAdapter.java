/*
 * Wraps a subclass's data rows in a RecyclerView adapter that adds one header row at position 0
 * and one footer row at the last position. getItemViewType tags each position,
 * createWrappedViewHolder wraps the stored header or footer view for those tags and hands other
 * types to the subclass, and bindWrappedItem shifts positions down by one before calling bindItem.
 * setHeader and setFooter must be called before RecyclerView asks for those holders.
 */
package com.handmark.pulltorefresh.library.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter<VT extends View> extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_ITEM = 3;

    View header;//头
    View footer;//尾

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWrappedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWrappedItem((WrappedViewHolder) holder, position);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setFooter(View footer) {
        this.footer = footer;
    }

    /**
     * Each header or footer holder wraps the one stored view instance; with the stock
     * getItemViewType, every other request arrives here as TYPE_ITEM.
     */
    public WrappedViewHolder createWrappedViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new WrappedViewHolder(header);
        } else if (viewType == TYPE_FOOTER) {
            return new WrappedViewHolder(footer);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * Only middle positions reach bindItem, as data index position - 1, and header and footer are
     * not bound: with 3 data rows the count is 5 and positions 1 to 3 bind data 0 to 2.
     */
    public void bindWrappedItem(WrappedViewHolder holder, int position) {
        if (position > 0 && position < (getItemCount() - 1)) {
            bindItem(holder, position - 1);
        }
    }


    protected abstract WrappedViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItem(WrappedViewHolder<VT> holder, int position);

    protected abstract int getDataCount();

    /**
     * Always two more than the data count, so with no data the adapter still shows header and
     * footer.
     */
    @Override
    public final int getItemCount() {
        return getDataCount() + 2;//2是头尾
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : (position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM);
    }


    public static class WrappedViewHolder<T extends View> extends RecyclerView.ViewHolder {
        public T view;

        public WrappedViewHolder(T view) {
            super(view);
            this.view = view;
        }
    }
}
