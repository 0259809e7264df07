package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

/**
 * 列表接口的返回结构，data 为分页列表
 */
@Keep
public class HttpResultList<T> extends HttpResult<T> {
}
