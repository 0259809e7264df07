/*
 * A generic server reply read through IHttpResult; code is 0 and data is null when they are
 * absent.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

/**
 * 服务端统一返回结构
 */
@Keep
public class HttpResult<T> implements IHttpResult<T> {
    private int code;
    private String message = "";
    private T data;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // Never returns null, so callers can use the message without a check.
        return message == null ? "" : message;
    }

    @Override
    public T getData() {
        return data;
    }
}
