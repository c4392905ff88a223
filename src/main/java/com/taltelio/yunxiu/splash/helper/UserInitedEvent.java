package com.taltelio.yunxiu.splash.helper;

import com.renrevan.plib.core.BaseEvent;

/**
 * 用户信息初始化完成
 */
public class UserInitedEvent extends BaseEvent
{
}
