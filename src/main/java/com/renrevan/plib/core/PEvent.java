package com.renrevan.plib.core;

/**
 * 消息基类
 */
public class PEvent {
}
