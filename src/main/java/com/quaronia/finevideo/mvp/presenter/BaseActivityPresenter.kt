/*
 * Sends config, new-config and font-list requests through RetrofitHelper and hands each reply to
 * the attached listener with its path and key. Every request's subscription joins one
 * CompositeDisposable, so detachView drops the listener and also disposes of those subscriptions.
 * Replies or errors that arrive with no view attached are dropped, so attachView must run before
 * any request whose result should be seen. The class also resets session flags after a logout and
 * stores key-value strings through PreferenceStore.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import unnamed.AccountSession
import unnamed.ApiUrls
import unnamed.ConfigRequests
import unnamed.HttpCallback
import unnamed.PreferenceStore

/**
 * The requests every screen may make: a config entry by key, the app's own config, and the text
 * fonts. Each result goes to the screen with the path it came from and the key it was asked for;
 * a failure is reported by its path.
 */
class BaseActivityPresenter {

    private var view: ConfigRequests.Listener? = null
    private val requests = CompositeDisposable()

    fun attachView(view: ConfigRequests.Listener) {
        this.view = view
    }

    fun detachView() {
        view = null
        // clear() disposes of the pending subscriptions but leaves the container usable, so the
        // presenter can be attached again and send more requests; dispose() would make later adds
        // dispose at once.
        requests.clear()
    }

    fun requestConfig(key: String) {
        send(ConfigRequests.configUrl, key, GetConfigRequest(key), object : HttpCallback<HttpResult<GetConfigResponse>>() {
            // Passes the key through so the listener can tell which of several config requests
            // this reply answers.
            override fun onSuccess(result: HttpResult<GetConfigResponse>) = deliver(ConfigRequests.configUrl, key, result)
        })
    }

    fun requestNewConfig(key: String) {
        send(ConfigRequests.newConfigUrl, key, GetConfigRequest(key), object : HttpCallback<HttpResult<ConfigResponse>>() {
            override fun onSuccess(result: HttpResult<ConfigResponse>) = deliver(ConfigRequests.newConfigUrl, key, result)
        })
    }

    fun requestTextFontList() {
        // The font list has no key of its own, so an empty key goes with both the request and its
        // reply, and the listener tells this reply apart by its path.
        send(ApiUrls.FONT_INFO_LIST, "", BaseRequestData(), object : HttpCallback<HttpResult<TextFontResponse>>() {
            override fun onSuccess(result: HttpResult<TextFontResponse>) = deliver(ApiUrls.FONT_INFO_LIST, "", result)
        })
    }

    /** Keeps a value the screen was given under its key, on the device. */
    /** After a logout: the session counts no user and no VIP any more. */
    fun clearUserData() {
        // Resets the session to non-VIP with user type code 0; nothing here clears stored
        // preferences.
        AccountSession.isVip = false
        AccountSession.setUserTypeCode(0)
    }

    fun saveConfig(key: String?, value: String?) {
        // Does nothing for a null or empty key or for a null value; an empty value is still
        // stored.
        if (key.isNullOrEmpty() || value == null) return
        PreferenceStore.putString(key, value)
    }

    /** Keeps the popup type the finished work with this id was given, on the device. */
    fun savePopupType(workId: String?, popupType: String?) = saveConfig(workId, popupType)

    private fun <T> send(path: String, key: String, data: Any, callback: HttpCallback<T>) {
        // Errors reach the listener only as the request path, without the cause. The subscription
        // is added to requests so that detachView can dispose of it.
        requests.add(RetrofitHelper.request(path, data, callback, Consumer { view?.onErrorMessage(path) }))
    }

    /**
     * Takes HttpResult<*> so one method serves all three reply types; the listener must read data
     * as the type that matches the path it receives.
     */
    private fun deliver(path: String, key: String, result: HttpResult<*>) {
        view?.onTaskResult(path, key, result)
    }
}
