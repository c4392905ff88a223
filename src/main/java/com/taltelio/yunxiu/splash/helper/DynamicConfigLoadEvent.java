package com.taltelio.yunxiu.splash.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 动态配置加载完成
 */
public class DynamicConfigLoadEvent extends PEvent
{
}
