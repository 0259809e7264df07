/*
 * Turns the server's login reply into app state for AdFocusedUserDrawRewardLoginVM, reading its
 * loginType and writing its loginResult or errorMessage, so the ViewModel must set loginType
 * before sending the request.
 */
package com.quaronia.finevideo.module.user.adfocused

import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.AccountSession
import unnamed.BusEvent
import unnamed.RxBus
import unnamed.HttpCallback
import unnamed.PreferenceStore
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.isNotEmpty

/**
 * 登录请求的回调。
 */
class LoginCallback(private val vm: AdFocusedUserDrawRewardLoginVM) : HttpCallback<HttpResult<LoginResponse>>() {

    /**
     * 成功：保存用户信息、记录登录方式、通知刷新并上报；失败：提示服务端返回的信息。
     */
    override fun onSuccess(result: HttpResult<LoginResponse>) {
        // Both a zero code and non-null data are needed; a failed reply with an empty message
        // posts nothing.
        if (result.code == 0 && result.data != null) {
            AccountSession.saveLoginResponse(result.data, true, true)
            // Defaults to true when the preference was never written; used only for the success
            // log.
            val isAuto = PreferenceStore
                .getBoolean(
                    StringDecoder.decode("", ""),
                    defValue = true
                )
            PreferenceStore.putInt(StringDecoder.decode("", ""), vm.loginType)
            RxBus.default.post(BusEvent(10002))
            vm.loginResult.postValue(result.data)
            EventTracker.logLoginSuccess(loginMethod = vm.loginType, isAuto = isAuto)
        } else if (result.message.isNotEmpty()) {
            vm.errorMessage.postValue(result.message)
            EventTracker.logError(StringDecoder.decode("", "") + (result.message))
        }
    }

}
