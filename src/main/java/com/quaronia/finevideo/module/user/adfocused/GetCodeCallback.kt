/*
 * Callback for the verification-code request; failures are reported by the caller's onError, so
 * success needs no action.
 */
package com.quaronia.finevideo.module.user.adfocused

import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

/**
 * 获取验证码请求的回调，成功时不做处理。
 */
class GetCodeCallback : HttpCallback<HttpResult<LoginResponse>>() {

    override fun onSuccess(result: HttpResult<LoginResponse>) {}

}
