/*
 * Completes a suspended login from a successful HTTP callback by saving the login response to
 * AccountSession, storing its registerType in PreferenceStore, posting a BusEvent, and resuming
 * the coroutine.
 */
package com.quaronia.finevideo.module.setting

import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.RxBus
import unnamed.PreferenceStore
import unnamed.BusEvent
import unnamed.HttpCallback
import unnamed.StringDecryptor
import unnamed.AccountSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoginSuccessCallback(private val continuation: Continuation<Boolean>) :
    HttpCallback<HttpResult<LoginResponse>>() {
    override fun onSuccess(result: HttpResult<LoginResponse>) {
        // With null data the coroutine resumes with false and nothing is saved or posted.
        val userInfo = result.data ?: return continuation.resume(false)
        AccountSession.saveLoginResponse(userInfo, true, true)
        PreferenceStore.putValue(
            StringDecryptor.decrypt("", ""),
            userInfo.registerType
        )
        RxBus.getDefault().post(
            BusEvent(
                10002
            )
        )
        // Resuming last means the caller sees true only after the session, preference and event
        // are handled.
        continuation.resume(true)
    }
}
