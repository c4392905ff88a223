/*
 * Callback for a request's success, network failure or server failure.
 */
package com.renrevan.plib.volley;

/**
 *响应监听器
 */
public interface ResponseListener {
    void onSuccess(Object obj);
    void onNetWorkError();//网络异常
    void onServerError();//服务器异常
}
