/*
 * Receives a business call's parsed result, or its error code and message.
 */
package com.taltelio.yunxiu.business;

/**
 * 自定业务响应监听器基类
 */
public interface BusinessListener<T> {

    void onBusinessSuccess(BaseBusiness business, T obj);

    void onBusinessError(BaseBusiness business, String errorCode, String errorMsg);
}
