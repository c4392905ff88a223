package com.taltelio.yunxiu.violation.helper;

import com.renrevan.plib.core.BaseEvent;
import com.taltelio.yunxiu.datamodel.Violation;

/**
 * Carries one violation item; the constructor stores it as given, null included.
 */
public class ViolationShareEvent extends BaseEvent {
    public ViolationShareEvent(Violation.ViolationItem item){
        this.item = item;
    }
    public Violation.ViolationItem getItem() {
        return item;
    }

    Violation.ViolationItem item;
}
