/*
 * Data-free PEvent; ViolationDetailHeaderView posts it and starts its refresh spin on receiving
 * it.
 */
package com.taltelio.yunxiu.violation.helper;

import com.renrevan.plib.core.PEvent;

public class ViolationRefreshEvent extends PEvent {
}
