package com.taltelio.yunxiu.splash.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 默认车型改变的消息
 */
public class DefaultCarInfoChangeEvent extends PEvent
{
}
