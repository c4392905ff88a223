/*
 * Carries no data; subscribers can only tell it apart by its type.
 */
package com.taltelio.yunxiu.violation.helper;

import com.renrevan.plib.core.PEvent;

public class ViolationInfoUpdateEvent extends PEvent {

}
