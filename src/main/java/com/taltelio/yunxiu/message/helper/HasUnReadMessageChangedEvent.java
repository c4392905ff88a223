package com.taltelio.yunxiu.message.helper;

import com.renrevan.plib.core.BaseEvent;

public class HasUnReadMessageChangedEvent extends BaseEvent {
    boolean hasUnRead;
    public HasUnReadMessageChangedEvent(boolean hasUnRead){
        this.hasUnRead=hasUnRead;
    }

    public boolean getHasUnRead(){
        return hasUnRead;
    }
}
