package com.taltelio.yunxiu.datamodel;

/**
 * 最新一条服务消息的摘要。Nothing in the app reads a member of it yet, so it holds no fields.
 */
public class ServiceNotificationLast {
}
