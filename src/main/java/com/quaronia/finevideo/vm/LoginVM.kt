/*
 * Signs users in with an SMS code or a one-tap carrier token, and binds a phone to the current
 * account, all through POST calls whose HttpCallback reports back on live data. loginByCode,
 * loginByPhone and loginOneKey all end in the private login. On code 0 with a body, login saves
 * the response, posts a bus event and then publishes loginResult. Every sign-in failure goes
 * through failLogin, so phoneResult and errorMessage always carry the same text. The page name and
 * bind event id are plain state that the screen sets and that the tracking calls read back.
 */
package com.quaronia.finevideo.vm

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.AccountSession
import unnamed.ApiUrls
import unnamed.BusEvent
import unnamed.HttpCallback
import unnamed.EventTracker
import unnamed.RxBus

/**
 * Sign-in by SMS code or one-tap, and binding a phone to the signed-in account. A successful
 * sign-in is saved in [AccountSession] and announced on the bus; the screens hear the outcome
 * through the live data.
 */
class LoginVM : ViewModel() {

    /** Messages of a failed sign-in. */
    val phoneResult = MutableLiveData<String>()
    /**
     * Public and mutable, but also exposed read-only by getLoginResult; only login writes it, and
     * only on success.
     */
    val loginResult = MutableLiveData<LoginResponse>()
    /**
     * Receives the failures of both sign-in and phone binding, so a screen that observes it sees
     * either kind.
     */
    private val errorMessage = MutableLiveData<String>()
    /**
     * Written only by sendSmsCode, with the server's message when the code request is refused.
     */
    private val tipMessage = MutableLiveData<String>()
    /**
     * Carries the server's message of a successful bind, not the account data.
     */
    private val bindResult = MutableLiveData<String>()

    /**
     * Stays false until the screen calls setLoginMode; nothing else in this class reads it.
     */
    private var loginMode = false
    private var pageName = ""
    private var bindEventId = ""

    fun getErrorMessage(): LiveData<String> = errorMessage
    fun getTipMessage(): LiveData<String> = tipMessage
    fun getBindResult(): LiveData<String> = bindResult
    fun getLoginResult(): LiveData<LoginResponse> = loginResult

    /** Whether the bind screen signs in with the phone instead of binding it. */
    fun setLoginMode(login: Boolean) { loginMode = login }
    fun isLoginMode() = loginMode

    fun setPageName(name: String) { pageName = name }
    fun getPageName() = pageName
    fun setBindEventId(id: String) { bindEventId = id }
    fun getBindEventId() = bindEventId

    /**
     * Return the same values as getPageName and getBindEventId; getPageSource is the page that
     * trackConfirmClick reports.
     */
    fun getPageSource() = pageName
    fun getPageId() = bindEventId

    /** The user must tick the agreements before signing in. */
    fun isAgreementRequired() = true

    fun trackLoginEntry(entry: String) = EventTracker.trackPageView(entry)

    /**
     * For example, after setPageName("bind"), trackConfirmClick("ok") reports a click on "ok" from
     * page "bind".
     */
    fun trackConfirmClick(button: String) = EventTracker.trackClick(getPageSource(), button)

    fun sendSmsCode(phone: String) {
        // Unlike login and bindPhone, no failure handler is passed here.
        RetrofitHelper.postRequest(ApiUrls.AUTH_CODE, AuthCodeRequestData(phone), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(data: HttpResult<LoginResponse>) {
                // A refusal (non-zero code) with an empty message posts nothing, and a success
                // never posts.
                if (data.code != 0 && data.message.isNotEmpty()) tipMessage.postValue(data.message)
            }
        })
    }

    /**
     * LoginRequest takes its arguments by position as type, code, phone.
     */
    fun loginByCode(phone: String, code: String) = login(LoginRequest(LOGIN_TYPE_PHONE, code, phone))

    /**
     * Same request as loginByCode; both names exist for different screens to call.
     */
    fun loginByPhone(phone: String, code: String) = loginByCode(phone, code)

    /** One-tap sign-in through the carrier; its token then signs in like a code. */
    fun loginOneKey(activity: Activity) {
        // The callback gets a result code and a token, and the third value is ignored.
        JVerificationInterface.loginAuth(activity, 5000) { code, token, _ ->
            if (code == 6000 && !token.isNullOrEmpty()) {
                // Only the token is sent, as the named jToken, so the code and phone fields keep
                // the constructor's defaults.
                login(LoginRequest(LOGIN_TYPE_PHONE, jToken = token))
            } else {
                // Any other result code, or an empty or null token, fails with the generic sign-in
                // failure text from resources.
                failLogin(StringUtils.getString(R.string.toast_login_faild))
            }
        }
    }

    /** Binds [phone] to the signed-in account. */
    fun bindPhone(phone: String, code: String) {
        RetrofitHelper.postRequest(ApiUrls.USER_BIND_ACCOUNT, LoginRequest(LOGIN_TYPE_PHONE, code, phone), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(data: HttpResult<LoginResponse>) {
                // A bind counts as successful on code 0 alone; a null body still posts bindResult
                // but saves nothing.
                if (data.code == 0) {
                    // Saved with the same two flags that login uses.
                    data.data?.let { AccountSession.saveLoginResponse(it, true, true) }
                    bindResult.postValue(data.message)
                } else {
                    errorMessage.postValue(data.message)
                }
            }
        }, { errorMessage.postValue(it.message.orEmpty()) })
    }

    private fun login(request: LoginRequest) {
        RetrofitHelper.postRequest(ApiUrls.LOGIN, request, object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(data: HttpResult<LoginResponse>) {
                val response = data.data
                // A code of 0 with no body is treated as a failure and shows the server's message.
                if (data.code == 0 && response != null) {
                    AccountSession.saveLoginResponse(response, true, true)
                    // The save runs before the bus post and loginResult, so anything reacting to
                    // either runs after saveLoginResponse has returned.
                    RxBus.getDefault().post(BusEvent<Any?>(10002))
                    loginResult.postValue(response)
                } else {
                    failLogin(data.message)
                }
            }
        }, { failLogin(it.message.orEmpty()) })
    }

    /**
     * Both live data get the same text, so screens may observe either one.
     */
    private fun failLogin(message: String) {
        phoneResult.postValue(message)
        errorMessage.postValue(message)
    }

    /**
     * Shared by SMS-code, one-tap and bind requests, so the server sees the same login type for
     * all three.
     */
    private companion object {
        /** The sign-in type of a phone with an SMS code or a one-tap token. */
        const val LOGIN_TYPE_PHONE = 2
    }
}
