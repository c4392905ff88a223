/*
 * An event that carries one Order in a package-visible field.
 */
package com.taltelio.yunxiu.order.helper;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.datamodel.Order;

public class CommentSuccessEvent extends PEvent {
    Order order;

    public CommentSuccessEvent(Order order) {
        this.order = order;
    }
}
