/*
 * Event that carries the Order a comment was submitted for, so subscribers can act on that record.
 */
package com.taltelio.yunxiu.servicedetail.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.Order;

public class CommentSuccessEvent extends PEvent {
    Order serviceRecord;
    public CommentSuccessEvent(Order serviceRecord){
        this.serviceRecord=serviceRecord;
    }
}
