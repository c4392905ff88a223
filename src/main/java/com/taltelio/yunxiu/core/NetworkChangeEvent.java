package com.taltelio.yunxiu.core;

import com.renrevan.plib.core.i;

/**
 * 网络状态变化的事件
 */
public class NetworkChangeEvent extends i {}
