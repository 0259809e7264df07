/*
 * Keeps the signed-in account's state in PreferenceStore, with only the VIP flag held in memory
 * and mirrored to vipLiveData. Network calls through RetrofitHelper write their results back to
 * preferences. The suspend functions wrap those callbacks with suspendCoroutine and resume on both
 * success and failure. saveLoginResponse is the main write path: it updates the token, the user
 * id, the isVip field and vipLiveData, stores the LoginResponse, and then posts a bus event.
 * getLoginResponse and isVip() read that stored object back.
 */
package unnamed

import android.text.TextUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.user.NewUserStatusBean
import com.quaronia.finevideo.module.user.NiceBusinessConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AccountSession {
    /**
     * Decoded once when the object is initialised, and shared by both counter accessors.
     */
    private val counterKey: String = StringDecoder.decode("", "")

    //用户VIP会员状态
    @JvmField
    var isVip: Boolean = false

    //用户是否开启广告配置
    val isNeedOpenAd: Boolean
        get() {
            // Defaults to true when nothing is stored, so refreshNewUserStatus still runs on a
            // fresh install.
            return PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
        }

    /**
     * Nothing is cached in memory, so every read and write goes to PreferenceStore; the default is
     * 0.
     */
    var counter: Int
        get() {
            return PreferenceStore.getInt(counterKey,0)
        }
        set(value) {
            PreferenceStore.putInt(counterKey,value)
        }

    /**
     * Private and mutable, exposed only through vipLiveData, so observers cannot post values
     * themselves.
     */
    private val _vipLiveData = UnPeekLiveData<Boolean>()

    val vipLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _vipLiveData

    private fun setNewUser(value: Boolean) {
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), value)
    }

    /**
     * Returns the cached flag without a request when the stored day equals
     * DateTimeUtils.getToday(); otherwise it asks the server. On success it stores the flag, and
     * it stores today's value only when the flag is true.
     */
    suspend fun fetchTodayFlag(): Boolean = suspendCoroutine { continuation ->
        val nowTime = PreferenceStore.getInt(StringDecoder.decode("", ""),-1)
        val oldFreeAccess = PreferenceStore.getBoolean(StringDecoder.decode("", ""),false)
        // A default of -1 means no day has been stored yet.
        if(nowTime == DateTimeUtils.getToday()) {
            continuation.resume(oldFreeAccess)
        }else {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                object : HttpCallback<HttpResult<Boolean>>() {
                    override fun onSuccess(t: HttpResult<Boolean>) {
                        PreferenceStore.putBoolean(StringDecoder.decode("", ""),t.data)
                        if(t.data) {
                            PreferenceStore.putInt(StringDecoder.decode("", ""), DateTimeUtils.getToday())
                        }
                        continuation.resume(t.data)
                    }

                },
                {
                    // On failure the caller gets the previously cached flag (false if none), so
                    // the coroutine never stays suspended.
                    continuation.resume(oldFreeAccess)
                }
            )
        }
    }

    /**
     * Stores the two pop-up times from the server; both paths resume with Unit, so a failed
     * request keeps the earlier stored values and the caller still continues.
     */
    suspend fun requestPayConfig(): Unit = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<NiceBusinessConfig>>() {
                override fun onSuccess(t: HttpResult<NiceBusinessConfig>) {
                    PreferenceStore.putInt(StringDecoder.decode("", ""), t.data.videoPayPopTime)
                    PreferenceStore.putInt(StringDecoder.decode("", ""), t.data.photoPayPopTime)
                    continuation.resume(Unit)
                }

            },
            {
                continuation.resume(Unit)
            }
        )
    }


    fun refreshNewUserStatus(){
        // When ad configuration is off, the new-user flag is not refreshed.
        if(!AccountSession.isNeedOpenAd){
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<NewUserStatusBean>>() {
                override fun onSuccess(t: HttpResult<NewUserStatusBean>) {
                    // userStatus 0 marks a new user and any other value clears the flag; the empty
                    // failure callback leaves the stored flag unchanged.
                    setNewUser(t.data.userStatus == 0)
                }

            },
            {
            }
        )
    }
    /**
     * Restores the in-memory isVip field from the stored LoginResponse; if nothing of that type is
     * stored, the field is left as it was.
     */
    fun refreshVipStatus() {
        val localLoginResponse = PreferenceStore.getObject(StringDecoder.decode("", ""))
        if (localLoginResponse is LoginResponse) {
            val loginResponse = localLoginResponse
            // 是否是vip
            AccountSession.isVip = loginResponse.vip > 0 && !TextUtils.isEmpty(loginResponse.vipExpireTime)
        }
    }

    /**
     * Returns true when the user is logged in; when not logged in, it returns true only if a
     * cached response exists and isVip() holds.
     */
    fun isVipStateValid(): Boolean {
        val loginResponse = getLoginResponse()
        val notLogged = AccountSession.isNotLogged()
        return if (notLogged && loginResponse != null && AccountSession.isVip()) {
            true
        } else !notLogged
    }

    fun getUserId(): String {
        return PreferenceStore.getString(AppConstants.getCurrentUserIdKey())
    }

    /**
     * A null response is ignored. Each flag chooses between the response's value and the one
     * already stored; with a flag false, the stored value is read and written back unchanged. VIP
     * needs vip > 0 and a non-empty vipExpireTime, so vip = 1 with an empty expiry gives false.
     */
    fun saveLoginResponse(
        loginResponse: LoginResponse?,
        useResponseTokenIfPresent: Boolean = false,
        useResponseUserIdIfPresent: Boolean = false
    ) {
        if (loginResponse == null) {
            return
        }
        val saveToken = if (useResponseTokenIfPresent) {
            loginResponse.accessToken
        } else {
            PreferenceStore.getString(AppConstants.getUserTokenKey())
        }
        // A null token is skipped, so a missing accessToken never overwrites the stored one.
        if (saveToken != null) {
            // 缓存token
            PreferenceStore.putString(AppConstants.getUserTokenKey(), saveToken)
        }
        val saveUserId = if (useResponseUserIdIfPresent) {
            loginResponse.userId
        } else {
            PreferenceStore.getString(AppConstants.getCurrentUserIdKey())
        }
        if (saveUserId != null) {
            // 缓存用户id
            PreferenceStore.putString(AppConstants.getCurrentUserIdKey(), saveUserId)
            // The saved id is passed to Skgxh only when DebugConfig.getInnerBuy() returns an
            // object.
            DebugConfig.getInnerBuy()?.Skgxh(saveUserId)
        }
        // 是否是vip
        val hasVipPermission = (loginResponse.vip > 0 && !TextUtils.isEmpty(loginResponse.vipExpireTime))
        AccountSession.isVip = hasVipPermission
        // postValue lets this run from a background thread, and observers receive the value on the
        // main thread.
        _vipLiveData.postValue(hasVipPermission)
        // 缓存信息
        PreferenceStore.putObject(StringDecoder.decode("", ""), loginResponse)
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), false)
        PreferenceStore.putInt(StringDecoder.decode("", ""), loginResponse.registerType)
        // Posted last, after every cache write, so subscribers handling 10032 read the new state.
        RxBus.getInstance().post(BusEvent(10032, ""))
    }

    /**
     * Blank ids skip the request. On success the response is saved with the default flags, which
     * keep the stored token and user id, and then 10033 is posted. Failures are ignored.
     */
    fun requestUserDeRegister() {
        val userId = AccountSession.getUserId()
        if (userId.isBlank()) {
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""), UserDeRequest(userId.toString()),
            object : HttpCallback<HttpResult<LoginResponse?>>() {
                override fun onSuccess(t: HttpResult<LoginResponse?>) {
                    // If data is null, saveLoginResponse returns early, yet 10033 is still posted.
                    saveLoginResponse(t.data)
                    RxBus.getInstance().post(BusEvent<Any>(10033))
                }

            },
            { throwable: Throwable? -> }
        )
    }

    /**
     * Returns false without a cached login. Passing beenVip = true skips the VIP lookup, and the
     * result is true only for a VIP whose phone is blank.
     */
    fun isPhoneVipBound(beenVip: Boolean = false): Boolean {
        val cacheLogin = getLoginResponse() ?: return false
        var isVip = beenVip
        if (!isVip) {
            isVip = AccountSession.isVip()
        }
        return isVip && cacheLogin.phone.isBlank()
    }


    fun isNotLogged(): Boolean {
        val userTypeCode = PreferenceStore.readInt(StringDecoder.decode("", ""))
        // A user type code of 0 counts as not logged in.
        return userTypeCode == 0
    }

    fun getUserTypeCode(): Int {
        val userTypeKey = StringDecoder.decode("", "")
        return PreferenceStore.getInt(userTypeKey, 0)
    }

    fun setUserTypeCode(value: Int) {
        PreferenceStore.putInt(StringDecoder.decode("", ""), value)
    }

    // false 记为 1，true 记为 2
    fun updateUserTypeCode(flag: Boolean) {
        setUserTypeCode(if (!flag) 1 else 2)
    }

    /**
     * Recomputes from the stored response on each call, so it can differ from the isVip field
     * until saveLoginResponse or refreshVipStatus runs.
     */
    fun isVip(): Boolean {
        val loginResponse = getLoginResponse()
        return (loginResponse != null && loginResponse.vip > 0 && !TextUtils.isEmpty(loginResponse.vipExpireTime))
    }

    // 会员是否有效（同 isVip）
    fun isVipActive(): Boolean = isVip()

    fun isNonVip(): Boolean = !isVip()

    fun isNotLoggedIn(): Boolean = isNotLogged()

    // 购买完成：会员状态以服务端为准，重新拉取用户信息
    fun markPurchased() = requestUserDeRegister()

    /**
     * Returns null when nothing is stored or the stored object is not a LoginResponse.
     */
    fun getLoginResponse(): LoginResponse? {
        val localLoginResponse = PreferenceStore.getObject(StringDecoder.decode("", ""))
        return if (localLoginResponse is LoginResponse) {
            localLoginResponse
        } else {
            null
        }
    }

    fun shouldShowAd(): Boolean {
        // Uses the in-memory isVip field, not isVip(), so it reflects the last save or refresh.
        return !AppContextProvider.isAdDisabled() && !isVip
    }
}
