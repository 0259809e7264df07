/*
 * A read-only view of a reply: a numeric code, a message and a typed payload.
 */
package com.quaronia.finevideo.mvp.model.bean;

/**
 * 接口返回结果：code 为 0 表示成功，message 为服务端提示，data 为数据
 */
public interface IHttpResult<T> {
    int getCode();

    String getMessage();

    T getData();
}
