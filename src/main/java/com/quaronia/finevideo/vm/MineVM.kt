/*
 * Supplies the user screen with account data. It posts the cached login response first, then
 * refreshes it from the user detail endpoint when a user ID is stored, exposing the result through
 * read-only live data. lastRequestTime records when the last request started, so
 * refreshUserInfoIfStale refetches only when DateTimeUtils.isStale judges that time old. Each
 * successful response is saved to AccountSession before it is posted, and a bus event follows.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import unnamed.AccountSession
import unnamed.RxBus
import unnamed.AppEnv
import unnamed.BusEvent
import unnamed.HttpCallback

class MineVM : ViewModel() {

    /**
     * Kept private and handed out as ProtectedUnPeekLiveData so that only this class posts values.
     */
    private val userLiveData = UnPeekLiveData<LoginResponse>()

    /**
     * 登录状态
     */
    var loginState = 0

    /**
     * Set when a request starts, not when it succeeds, so a failed request also delays the next
     * stale refresh.
     */
    private var lastRequestTime = 0L

    fun protectedUserLiveData(): ProtectedUnPeekLiveData<LoginResponse> {
        return userLiveData
    }

    /**
     * 是否退出了登录
     */
    val isLoggedOut: Boolean
        get() = AccountSession.isNotLogged()

    /**
     * 是否是会员
     */
    val isMember: Boolean
        get() = AccountSession.isVipActive()

    fun getCachedUser(): LoginResponse? {
        return AccountSession.getLoginResponse()
    }

    /**
     * 加载用户信息：先用缓存展示，若本地无用户 ID 则跳过网络请求。
     */
    fun loadUserInfo() {
        // Posting the cache first lets observers show something immediately; a successful network
        // result replaces it later.
        userLiveData.postValue(getCachedUser())
        val userId = AccountSession.getUserId()
        if (userId.isNotEmpty()) {
            requestUserDetail(UserDeRequest(userId))
        }
    }

    /**
     * 强制从网络重新拉取用户信息；无本地用户 ID 时仅清空 liveData。
     */
    fun fetchUserInfoOrEmpty() {
        val userId = AccountSession.getUserId()
        if (userId.isNotEmpty()) {
            requestUserDetail(UserDeRequest(userId))
        } else {
            userLiveData.postValue(null)
        }
    }

    fun requestUserDetail(request: UserDeRequest) {
        lastRequestTime = System.currentTimeMillis()
        // Failures go to an empty error lambda, so the live data and the cache keep their previous
        // values.
        RetrofitHelper.postRequest(
            "nice-finevideo-service/api/user/detail",
            request,
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    val loginResponse = data.data
                    // Saved before posting, so getCachedUser already returns the new data when
                    // observers react.
                    AccountSession.saveLoginResponse(loginResponse)
                    try {
                        userLiveData.postValue(loginResponse)
                    } catch (ignore: Exception) {
                        if (AppEnv.isDebug()) {
                            ToastUtils.showShort("MineVM 用户信息获取失败, e: ${ignore.message}")
                        }
                    }
                    // Event 10033 is posted after the save even if postValue threw.
                    RxBus.getDefault().post(BusEvent<Any>(10033))
                }
            },
            { }
        )
    }

    /**
     * 用户信息过期判断
     */
    fun refreshUserInfoIfStale() {
        if (DateTimeUtils.isStale(lastRequestTime)) {
            fetchUserInfoOrEmpty()
        }
    }

}
