/*
 * The pair of callbacks through which a BaseRequest reports a parsed result or an error code and
 * message; network failures arrive as "network_error" with a null message.
 */
package com.taltelio.yunxiu.business;

public interface ResultCallback<T> {
    void onBusinessSuccess(BaseRequest BaseRequest, T result);

    void onBusinessError(BaseRequest BaseRequest, String errorCode, String errorMsg);
}
