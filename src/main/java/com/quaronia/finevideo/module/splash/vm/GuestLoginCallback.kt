/*
 * Completes a guest login by saving the response with its token and user id preferred, posting bus
 * event 10002, then reporting success through the view model.
 */
package com.quaronia.finevideo.module.splash.vm

import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.AccountSession
import unnamed.BusEvent
import unnamed.RxBus
import unnamed.HttpCallback

class GuestLoginCallback(private val vm: SplashVM) :
    HttpCallback<HttpResult<LoginResponse>>() {
    override fun onSuccess(result: HttpResult<LoginResponse>) {
        AccountSession.saveLoginResponse(
            loginResponse = result.data,
            useResponseTokenIfPresent = true,
            useResponseUserIdIfPresent = true
        )
        // Sent only after the session has been saved.
        RxBus.getDefault().post(BusEvent(10002))
        // 游客登录完成
        vm.guestLoginResult.postValue(true)
    }
}
