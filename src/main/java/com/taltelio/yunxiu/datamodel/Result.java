/*
 * Generic envelope for API replies: check isSuccess first, then read data as the typed payload, or
 * read code and errorMsg for the failure.
 */
package com.taltelio.yunxiu.datamodel;

/**
 * 接口返回的统一外层：success、code、errorMsg，业务数据在data里
 */
public class Result<T> {
    boolean success;
    /**
     * 错误码，如2000/2001/2003表示登录失效；成功时可能为null
     */
    String code;
    String errorMsg;
    T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
