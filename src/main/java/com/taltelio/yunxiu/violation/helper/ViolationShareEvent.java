/*
 * PEvent that carries a single Violation.ViolationItem, fixed at construction and read back
 * through getItem; a null item passes through unchanged.
 */
package com.taltelio.yunxiu.violation.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.Violation;

public class ViolationShareEvent extends PEvent {
    public ViolationShareEvent(Violation.ViolationItem item){
        this.item = item;
    }
    public Violation.ViolationItem getItem() {
        return item;
    }

    Violation.ViolationItem item;
}
