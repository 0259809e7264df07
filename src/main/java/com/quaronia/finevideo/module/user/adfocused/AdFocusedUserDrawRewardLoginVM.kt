/*
 * Runs phone-code and one-key login for this screen and reports outcomes through LiveData. Each
 * public action launches a coroutine in viewModelScope on the main dispatcher and passes a request
 * to RetrofitHelper. Transport failures are posted here, while login replies go to LoginCallback,
 * which reads loginType back from this ViewModel and posts loginResult or errorMessage. So
 * loginType must be set before login is called, as loginByPhone and loginOneKey do; a direct call
 * to login reports whatever value is left, -1 at first.
 */
package com.quaronia.finevideo.module.user.adfocused

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import unnamed.AdFocusedUserRepository
import unnamed.AppDispatchers
import unnamed.CoroutineLauncher
import kotlinx.coroutines.Job
import unnamed.StringDecoder
import unnamed.EventTracker
import unnamed.isNotEmpty

class AdFocusedUserDrawRewardLoginVM : ViewModel() {

    companion object {
      const val STATE_IDLE =  0
      const  val STATE_PHONE_LOGIN = 2
      const  val STATE_CODE_SENT = 4
      const  val STATE_ONE_KEY_LOGIN = 5
      const val STATE_LOGGING_IN = 3
    }
     var countdown = 0
      var agreementChecked = false
      var autoLogin = false
   /** 输入的手机号。 */
     var phone = StringDecoder.decode("", "")
/** 输入的验证码。 */
    var verifyCode = StringDecoder.decode("", "")
/** 当前登录方式，登录成功后透传统计。 */
      var loginType = -1
    /**
     * Receives failures from one-key authorization, login transport errors and non-empty server
     * messages from LoginCallback.
     */
    val errorMessage = MutableLiveData<String>()
    val loginResult = MutableLiveData<LoginResponse>()

    val captchaMessage = MutableLiveData<String>()

    val loginStatus = MutableLiveData<String>()

    /** 获取验证码失败的提示。 */
    val codeErrorMessage = MutableLiveData<String>()

    /**
     * A failed request posts the exception message, or an empty string when there is none; success
     * goes to GetCodeCallback, which does nothing.
     */
    fun requestAuthCode(phone: String): Job = CoroutineLauncher.launch(viewModelScope, AppDispatchers.mainDispatcher) {
        RetrofitHelper.instance.request(
            StringDecoder.decode("", ""), AuthCodeRequestData(phone),
            GetCodeCallback(),
            onError = { e ->
                codeErrorMessage.postValue(e?.message ?: "")
                EventTracker.logError(StringDecoder.decode("", "") + (e?.message ?: ""))
            }
        )
    }

    /**
     * True only when cached business info exists and its vipLoginPop is 0; with no cache the
     * result is false.
     */
    fun shouldShowLoginPop(): Boolean = AdFocusedUserRepository.getCachedBusinessInfo()?.vipLoginPop == 0

    fun loginByPhone(phone: String, code: String): Job = CoroutineLauncher.launch(viewModelScope, AppDispatchers.mainDispatcher) {
        loginType = 2
        login(LoginRequest(loginType, code, phone))
    }

    fun loginOneKey(activity: Activity): Job = CoroutineLauncher.launch(viewModelScope, AppDispatchers.mainDispatcher) {
        loginType = 5
        // Only result code 6000 with a non-empty token goes on to login; any other outcome shows
        // the generic failure toast and logs the code.
        JVerificationInterface.loginAuth(activity, 5000) { code, jToken, _ ->
            if (code == 6000 && jToken.isNotEmpty()) {
                login(LoginRequest(2, jToken = jToken))
            } else {
                errorMessage.postValue(StringUtils.getString(R.string.toast_login_faild))
                EventTracker.logError(StringDecoder.decode("", "") + code)
            }
        }
    }

    fun login(loginRequest: LoginRequest): Job = CoroutineLauncher.launch(viewModelScope, AppDispatchers.mainDispatcher) {
        RetrofitHelper.instance.request(StringDecoder.decode("", ""), loginRequest, LoginCallback(this@AdFocusedUserDrawRewardLoginVM), onError = { e ->
            errorMessage.postValue(StringUtils.getString(R.string.toast_login_faild))
            EventTracker.logError(StringDecoder.decode("", "") + (e.message ?: ""))
        })
    }

}
