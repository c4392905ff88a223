/*
 * Event object that carries a list position, which can be read and changed after creation.
 */
package com.taltelio.yunxiu.card.helper;

import com.renrevan.plib.core.PEvent;

public class CardListScrollEvent extends PEvent {
    int position;
    public CardListScrollEvent(int position) {
        this.position=position;
    }
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
