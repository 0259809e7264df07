/*
 * Each presenter is attached to one screen with attachView, starts its requests through send or
 * keep, and is detached with detachView, which forgets the screen and disposes every request still
 * running.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import unnamed.BaseListener
import unnamed.HttpCallback

/**
 * What the presenters of the older screens share: the screen they report to, and their requests,
 * dropped when the screen detaches. A failed request tells the screen through onError.
 */
abstract class BasePresenter {

    protected var view: BaseListener? = null
    private val requests = CompositeDisposable()

    fun attachView(view: BaseListener) {
        this.view = view
    }

    fun isViewAttached(): Boolean = view != null

    fun detachView() {
        view = null
        // Clearing disposes the kept requests so no late answer reaches a screen that is gone, and
        // the container stays usable, so the presenter can be attached again.
        requests.clear()
    }

    protected fun <T> send(path: String, data: Any, callback: HttpCallback<T>) {
        keep(RetrofitHelper.request(path, data, callback, Consumer { onFailure(path, it) }))
    }

    protected fun keep(request: Disposable) {
        requests.add(request)
    }

    protected open fun onFailure(path: String, error: Throwable) {
        // When the error has no message the request path is shown instead, and when no screen is
        // attached nothing happens.
        view?.onError(error.message ?: path)
    }
}
