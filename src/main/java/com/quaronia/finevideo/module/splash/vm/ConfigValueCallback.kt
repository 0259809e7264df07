/*
 * Decides from a config response whether the current custom channel is listed, stores that, and
 * resumes the waiting coroutine with the start flag. The value is split by a decoded separator and
 * each entry is compared with the channel.
 */
package com.quaronia.finevideo.module.splash.vm

import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.AccountSession
import unnamed.ChannelChecker2
import unnamed.HttpCallback
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.isNotEmpty

/**
 * 回调
 */
class ConfigValueCallback(val continuation: Continuation<Boolean>) :
    HttpCallback<HttpResult<GetConfigResponse>>() {
    override fun onSuccess(response: HttpResult<GetConfigResponse>) {
        // Stays true unless some entry equals the channel exactly; an empty value keeps it true.
        var black = true
        if (isNotEmpty(response.data.value)) {
            val split =
                response.data.value.split(StringDecoder.decode("", ""))
            val currentChannel = ChannelChecker2.customChannel
            for (s in split) {
                if (currentChannel == s) {
                    black = false
                }
            }
        }
        PreferenceStore.putBoolean(StringDecoder.decode("", ""),
            black.not()
        )

        // Example: unlisted, non-special channel with no active VIP resumes true and stores true;
        // with an active VIP it resumes and stores false; a listed or special channel resumes
        // false.
        if (black && !ChannelChecker2.isSpecialChannel()) {
            val vip = AccountSession.isVipActive()
            continuation.resume(
                !vip
            )
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), !vip)

        } else {
            continuation.resume(false)
        }
    }
}
