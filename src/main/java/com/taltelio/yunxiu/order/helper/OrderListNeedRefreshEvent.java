/*
 * An event type with no fields; only its type carries meaning to listeners.
 */
package com.taltelio.yunxiu.order.helper;

import com.renrevan.plib.core.PEvent;

public class OrderListNeedRefreshEvent extends PEvent {
}
