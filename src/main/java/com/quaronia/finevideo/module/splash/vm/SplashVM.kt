/*
 * Drives the splash screen: a setup coroutine runs sync, A/B and config requests in order, then
 * posts the start destination through a LiveData that outside code can only read. Callback-based
 * requests are bridged with suspendCoroutine and resumed by a success callback or an error
 * consumer, so each such step waits for its request. Separate entry points handle guest login,
 * reported through guestLoginResult, and event tracking for incoming intent extras.
 */
package com.quaronia.finevideo.module.splash.vm

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.splash.SplashPath
import com.quaronia.finevideo.module.splash.bean.ABValueResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AbTestSwitches
import unnamed.AccountSession
import unnamed.EventTracker
import unnamed.AdFocusedUserRepository
import unnamed.AppDispatchers
import unnamed.ChannelChecker2
import unnamed.CoroutineLauncher
import unnamed.HttpCallback
import kotlinx.coroutines.Job
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.isNotEmpty

class SplashVM : ViewModel() {

    var userIdea: Boolean = false
    /**
     * Set from the A/B response in fetchAbValues; when true, decideStartPath skips the new-user
     * guide check.
     */
    var newUserPurchasePopEnabled: Boolean = false
    var isConfigRequestFailed: Boolean = false
    var isUserDeSynced: Boolean = false
    var isGuestMode: Boolean = false
    var isVipCompliant: Boolean = false
    val guestLoginResult = MutableLiveData<Boolean>()
    /**
     * Writable backing for splashPathLiveData, so only this view model posts destinations.
     */
    private val mutableSplashPath = UnPeekLiveData<SplashPath>()
    val splashPathLiveData: ProtectedUnPeekLiveData<SplashPath>
        get() = mutableSplashPath

    /**
     * Starts from the VIP screen and falls back to main when the config flag is false. Unless the
     * purchase-pop variant is on, a non-special channel with no active VIP and the stored decoded
     * flag false overrides both with the new-user guide. Example: flag true, pop off, no VIP, flag
     * unset gives TO_NEW_USER_GUIDE.
     */
    private suspend fun decideStartPath() {
        var path: SplashPath =
            SplashPath.TO_VIP_ACTIVITY
        // Runs on every call because the request also writes preferences, even when the path is
        // later overridden.
        if (!fetchGetConfigFlag()) {
            path = SplashPath.TO_MAIN
        }
        if (newUserPurchasePopEnabled) {
            mutableSplashPath.postValue(path)
            return
        } else {
            val vip = AccountSession.isVipActive()
            val zhbUser =
                PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)
            if (!ChannelChecker2.isSpecialChannel()
                && !vip
                && !zhbUser
            ) {
                path = SplashPath.TO_NEW_USER_GUIDE
            }
        }
        mutableSplashPath.postValue(path)
    }
    /**
     * Reads a string extra and an int extra that defaults to -1, and tracks an event with both
     * plus the current date value only when the string is non-empty.
     */
    fun handleIntent(intent: Intent) {

        val urlSchemeParams = intent.getStringExtra(StringDecoder.decode("", ""))
        val pushMessageId = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        if (isNotEmpty(urlSchemeParams)) {
            val urlSchemePageCode = DateTimeUtils.currentDateValue()
            EventTracker.trackEvent(
                StringDecoder.decode("", ""),
                urlSchemeParams ?: "",
                pushMessageId,
                urlSchemePageCode
            )
        }
    }

    /**
     * Requests A/B values and stores each flag as true only when its value is exactly 1; the two
     * eid variants go to AbTestSwitches. Resumes true on success and false on error.
     */
    private suspend fun fetchAbValues(): Boolean = suspendCoroutine { cont ->
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<ABValueResponse>>() {
                public override fun onSuccess(result: HttpResult<ABValueResponse>) {
                    PreferenceStore.putBoolean(StringDecoder.decode("", ""), result.data.changeHairAbValue == 1)
                    PreferenceStore.putBoolean(StringDecoder.decode("", ""),
                        result.data.newUserVideoAbValue == 1
                    )
                    // Kept in memory rather than a preference; decideStartPath reads it later in
                    // the same setup run.
                    newUserPurchasePopEnabled = result.data.newUserPurchasePopAbValue == 1
                    PreferenceStore.putBoolean(StringDecoder.decode("", ""), result.data.complianceProcessAbValue == 1)
                    PreferenceStore.putBoolean(StringDecoder.decode("", ""),
                        result.data.vipPurchasePageAbValue == 1
                    )
                    AbTestSwitches.setEid542Variant(result.data.eid0000542)
                    AbTestSwitches.setEid547Variant(result.data.eid0000547)
                    cont.resume(true)
                }
            }, BooleanErrorConsumer(cont)
        )
    }

    /**
     * Fires the config request without waiting; the simple callback stores the result whenever it
     * arrives, and no error consumer is passed.
     */
    private fun fetchConfig() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            GetConfigRequest(StringDecoder.decode("", "")),
            ConfigValueCallbackSimple()
        )
    }



    /**
     * Suspends until ConfigValueCallback or ConfigErrorConsumer resumes; a failed request yields
     * false, which decideStartPath turns into TO_MAIN.
     */
    private suspend fun fetchGetConfigFlag(): Boolean = suspendCoroutine { cont ->
        RetrofitHelper.request(StringDecoder.decode("", ""), GetConfigRequest(StringDecoder.decode("", "")),
            ConfigValueCallback(cont), ConfigErrorConsumer(cont)
        )
    }

    /**
     * Suspends until the user-idea request ends; success and failure both resume with Unit, so
     * callers cannot tell them apart.
     */
    private suspend fun fetchUserIdea() = suspendCoroutine<Unit> { cont ->
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            UserIdeaCallback(cont), UserIdeaErrorConsumer(cont)
        )
    }


    /**
     * 将用户标识进行同步
     */
    private suspend fun syncUserDe() = suspendCoroutine<Unit> { cont ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""), UserDeRequest(AccountSession.getUserId()),
            LoginCallback(cont), UnitErrorConsumer(cont)
        )
    }

    /**
     * Launches the bind-account config request on the main dispatcher and returns its Job; the
     * request is not awaited inside the coroutine.
     */
    fun launchBindAccountCancelConfig(): Job {
        return CoroutineLauncher.launch(viewModelScope, AppDispatchers.getMainDispatcher()) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                GetConfigRequest(StringDecoder.decode("", "")),
                BindAccountConfigCallback()
            )
        }
    }

    /**
     * Runs the setup steps in this order on the main dispatcher; each suspending helper of this
     * class finishes before the next line runs.
     */
    fun launchSetupFlow(): Job {
        return CoroutineLauncher.launch(viewModelScope, AppDispatchers.getMainDispatcher()) {
            syncUserDe()
            AccountSession.refreshNewUserStatus()
            AdFocusedUserRepository.fetchBusinessInfo()
            fetchAbValues()
            AccountSession.requestPayConfig()
            AccountSession.refreshVipStatus()
            // Starts its own coroutine, so setup continues without waiting for it.
            launchBindAccountCancelConfig()
            fetchConfig()
            // Must stay after fetchAbValues, since it reads newUserPurchasePopEnabled.
            decideStartPath()
        }

    }
    /**
     * Posts true to guestLoginResult from GuestLoginCallback on success and false from the error
     * lambda.
     */
    fun launchGuestLogin(): Job {
        return CoroutineLauncher.launch(viewModelScope, AppDispatchers.getMainDispatcher()) {
            val guestLoginRequest = LoginRequest(0)
            val callback = GuestLoginCallback(vm = this@SplashVM)
            RetrofitHelper.request(StringDecoder.decode("", ""), guestLoginRequest, callback) {
                guestLoginResult.postValue(false)
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val logTag = StringDecoder.decode("", "")
    }
}
