package com.taltelio.yunxiu.splash.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 用户信息初始化完成
 */
public class UserInitedEvent extends PEvent
{
}
