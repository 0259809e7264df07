/*
 * Both requests go through send, so a failure reaches the onFailure below. Every success passes
 * through deliver, which picks the callback by the contract the attached screen implements.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.ApiUrls
import unnamed.BaseContract
import unnamed.HttpCallback
import unnamed.HttpRequester

/**
 * The expression pages: the sorts (tabs) of a collection, answered with code 1003, and a
 * category's templates page by page, answered with code 1006.
 */
class DiyPresenter : BasePresenter() {

    /**
     * Body of the sort-list request; a null classifyId is passed on as it is.
     */
    private class SortListRequest(val classifyId: String?) : BaseRequestData()

    fun loadData(classifyId: String?) {
        send(ApiUrls.EMOTION_SLIDEBAR, SortListRequest(classifyId), object : HttpCallback<HttpResult<DiySortResponse>>() {
            override fun onSuccess(result: HttpResult<DiySortResponse>) = deliver(SORT_LIST, result)
        })
    }

    fun getVideoList(request: VideoListRequest) {
        send(ApiUrls.VIDEO_LIST, request, object : HttpCallback<HttpResult<VideoListResponse>>() {
            override fun onSuccess(result: HttpResult<VideoListResponse>) = deliver(VIDEO_LIST, result)
        })
    }

    private fun deliver(code: Int, result: IHttpResult<*>) {
        // BaseContract.View is tested first, so a screen implementing both contracts hears only
        // through onResponse. A screen implementing neither gets nothing.
        when (val screen = view) {
            is BaseContract.View -> screen.onResponse(code, result)
            is HttpRequester.HttpResultListener -> screen.onHttpResult(code, result)
        }
    }

    override fun onFailure(path: String, error: Throwable) {
        // A BaseContract.View screen is told only the failed path, and a HttpResultListener gets
        // the error's message or else the path. Any other screen falls back to the base onError.
        when (val screen = view) {
            is BaseContract.View -> screen.onRequestError(path)
            is HttpRequester.HttpResultListener -> screen.onMessage(error.message ?: path)
            else -> super.onFailure(path, error)
        }
    }

    companion object {
        const val SORT_LIST = 1003
        const val VIDEO_LIST = 1006
    }
}
