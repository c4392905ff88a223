package com.taltelio.yunxiu.violation.helper;

import com.renrevan.plib.core.BaseEvent;

/**
 * Carries no data; the event type alone is the message.
 */
public class ViolationInfoUpdateEvent extends BaseEvent {

}
