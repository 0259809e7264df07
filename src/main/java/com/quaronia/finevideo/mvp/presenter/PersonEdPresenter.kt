/*
 * Every request goes through send, and every success goes through deliver with the request path as
 * its key, so a page tells its results apart by path. Which callback runs depends on the contract
 * the attached screen implements. Failures reach a PersonEdContract.ResultCallback as a message
 * and any other screen through the base onError.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.ApiUrls
import unnamed.HttpCallback
import unnamed.PersonEdContract
import unnamed.RequestCallbacks

/**
 * The user's own pages: the profile (read and update), the settings (update info, binding a
 * third-party account) and the feedback form. Each result goes to the page by its request path.
 */
class PersonEdPresenter : BasePresenter() {

    /**
     * Body of the binding request; every field except accountType may be null and is sent as
     * given.
     */
    private class BindAccountRequest(
        val accountType: Int,
        val openId: String?,
        val nickname: String?,
        val iconUrl: String?,
        val sex: String?,
        val unionId: String?
    ) : BaseRequestData()

    /** The settings page's start: whether a newer version of the app is out. */
    fun loadUserInfo() {
        /**
         * The body has no fields of its own beyond those of BaseRequestData.
         */
        send(ApiUrls.SYS_APP_UPDATE, BaseRequestData(), object : HttpCallback<HttpResult<CheckVersionResponse>>() {
            override fun onSuccess(result: HttpResult<CheckVersionResponse>) = deliver(ApiUrls.SYS_APP_UPDATE, result)
        })
    }

    fun bindThirdPartyAccount(accountType: Int, openId: String?, nickname: String?, iconUrl: String?, sex: String?, unionId: String?) {
        val request = BindAccountRequest(accountType, openId, nickname, iconUrl, sex, unionId)
        send(ApiUrls.USER_BIND_ACCOUNT, request, object : HttpCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) = deliver(ApiUrls.USER_BIND_ACCOUNT, result)
        })
    }

    fun submitFeedback(request: FeedbackRequest) {
        send(ApiUrls.USER_FEEDBACK, request, object : HttpCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) = deliver(ApiUrls.USER_FEEDBACK, result)
        })
    }

    fun getUserDetail(request: UserDeRequest) {
        send(ApiUrls.USER_DETAIL, request, object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) = deliver(ApiUrls.USER_DETAIL, result)
        })
    }

    fun updateUser(request: UpdateUserRequest) {
        send(ApiUrls.USER_UPDATE_INFO, request, object : HttpCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) = deliver(ApiUrls.USER_UPDATE_INFO, result)
        })
    }

    private fun deliver(path: String, result: IHttpResult<*>) {
        // Contracts are tested in this order, so a screen implementing more than one gets only the
        // first match. PersonEdContract.View is told through handleResult and the others through
        // onResult, while a screen with none of them gets nothing.
        when (val screen = view) {
            is PersonEdContract.ResultCallback -> screen.onResult(path, result)
            is RequestCallbacks.Listener -> screen.onResult(path, result)
            is PersonEdContract.View -> screen.handleResult(path, result)
        }
    }

    override fun onFailure(path: String, error: Throwable) {
        val screen = view
        // A ResultCallback gets the error's message, or the path when there is none.
        // RequestCallbacks.Listener and PersonEdContract.View screens fall back to the base
        // onError.
        if (screen is PersonEdContract.ResultCallback) screen.onMessage(error.message ?: path) else super.onFailure(path, error)
    }
}
