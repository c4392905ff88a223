/*
 * Shows a list of Card objects as rows in a ListView-style widget, one CardItemView2 per row.
 */
package com.taltelio.yunxiu.card.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.card.view.CardItemView2;
import com.taltelio.yunxiu.card.view.CardItemViewImpl;
import com.taltelio.yunxiu.datamodel.Card;

import java.util.List;

/**
 * 卡券列表。Holds the caller's list itself, so later changes show once the adapter is notified.
 */
public class CardListAdapter extends BaseAdapter {
    List<Card> cards;

    public CardListAdapter(List<Card> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Recycled rows are reused by casting, which relies on every row being a CardItemView2.
        CardItemView2 view = (CardItemView2) convertView;
        if (view == null) {
            view = CardItemViewImpl.build(viewGroup.getContext());
        }
        // Runs for both new and recycled rows, so setCard must replace everything an earlier card
        // set.
        view.setCard(cards.get(i));
        return view;
    }
}
