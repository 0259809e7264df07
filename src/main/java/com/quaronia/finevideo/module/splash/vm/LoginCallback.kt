/*
 * Saves the login response from the user-identifier sync request and resumes the waiting coroutine
 * with Unit.
 */
package com.quaronia.finevideo.module.splash.vm

import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.AccountSession
import unnamed.HttpCallback

/**
 * 同步用户唯一标识的回调
 */
class LoginCallback(val continuation: Continuation<Unit>):
    HttpCallback<HttpResult<LoginResponse>>() {
    override fun onSuccess(response: HttpResult<LoginResponse>) {
        // Called without the token and user-id flags that the guest path passes.
        AccountSession.saveLoginResponse(response.data)
        continuation.resume(Unit)
    }
}
