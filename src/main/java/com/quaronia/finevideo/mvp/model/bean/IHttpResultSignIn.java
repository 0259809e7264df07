package com.quaronia.finevideo.mvp.model.bean;

/**
 * 签到接口的返回结果
 */
public interface IHttpResultSignIn<T> extends IHttpResult<T> {
}
