package com.taltelio.yunxiu.splash.helper;

import com.renrevan.plib.core.BaseEvent;

/**
 * 默认车型改变的消息
 */
public class DefaultCarInfoChangeEvent extends BaseEvent
{
}
