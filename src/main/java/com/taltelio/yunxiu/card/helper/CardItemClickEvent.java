package com.taltelio.yunxiu.card.helper;

import com.renrevan.plib.core.PEvent;


/**
 * Posted when a card is tapped. Position -1 stands for the header card, which is not part of the
 * adapter list.
 */
public class CardItemClickEvent extends PEvent {
    private int position;

    public CardItemClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
