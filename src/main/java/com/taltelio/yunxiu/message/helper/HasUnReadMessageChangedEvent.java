/*
 * Event object that carries one flag saying whether unread messages exist, which getHasUnRead
 * returns.
 */
package com.taltelio.yunxiu.message.helper;

import com.renrevan.plib.core.PEvent;

public class HasUnReadMessageChangedEvent extends PEvent {
    boolean hasUnRead;
    public HasUnReadMessageChangedEvent(boolean hasUnRead){
        this.hasUnRead=hasUnRead;
    }

    public boolean getHasUnRead(){
        return hasUnRead;
    }
}
