/*
 * Stores the user-idea value from a successful response into AccountSession.counter, logs it after
 * a decoded prefix, then resumes the waiting coroutine.
 */
package com.quaronia.finevideo.module.splash.vm

import com.quaronia.finevideo.module.user.idea.bean.UserIdeaBean
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.AccountSession
import unnamed.HttpCallback
import unnamed.AdLog
import unnamed.StringDecoder

/**
 * 获取用户标识的回调
 */
class UserIdeaCallback(val continuation: Continuation<Unit>):
    HttpCallback<HttpResult<UserIdeaBean>>() {
    override fun onSuccess(response: HttpResult<UserIdeaBean>) {
        val userIdea = response.data.userIdea

        // Overwrites any earlier counter value.
        AccountSession.counter = userIdea
        AdLog.d(StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + userIdea
        )
        continuation.resume(Unit)
    }
}
