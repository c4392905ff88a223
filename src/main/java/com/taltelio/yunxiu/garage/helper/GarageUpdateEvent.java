package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 车库更新后触发此Event
 */
public class GarageUpdateEvent extends PEvent {
}
