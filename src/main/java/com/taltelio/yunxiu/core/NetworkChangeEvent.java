package com.taltelio.yunxiu.core;

import com.renrevan.plib.core.PEvent;

/**
 * 网络状态变化的事件
 */
public class NetworkChangeEvent extends PEvent {}
