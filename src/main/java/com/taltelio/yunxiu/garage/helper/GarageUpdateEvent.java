package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.i;

/**
 * 车库更新后触发此Event
 */
public class GarageUpdateEvent extends i {
}
