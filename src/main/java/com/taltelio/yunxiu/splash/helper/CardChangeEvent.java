package com.taltelio.yunxiu.splash.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 卡信息更改的消息
 */
public class CardChangeEvent extends PEvent
{
}
