/*
 * The two plain lists share load, which sends the request and hands a VideoListResponse to deliver
 * under the given code. The category list has its own response type. Both deliver and onFailure
 * choose the callback by the screen's contract.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.bean.VideoCategoryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.ApiUrls
import unnamed.HttpCallback
import unnamed.HttpContract
import unnamed.HttpResultCallbacks
import unnamed.VideoContract

/**
 * Template lists page by page: a classify's list (code 1200), a category's list with its topic
 * (code 1600), and the list made from the templates the user last used (code 1300).
 */
class VideoPresenter : BasePresenter() {

    fun requestVideoList(request: VideoListRequest) = load(ApiUrls.VIDEO_LIST, request, VIDEO_LIST)

    /**
     * Uses the recommend path, but its answer is reported under UPLOADED_LIST.
     */
    fun requestUploadedVideoList(request: VideoListRequest) = load(ApiUrls.VIDEO_RECOMMEND, request, UPLOADED_LIST)

    fun requestCategoryVideoList(pageNum: Int, pageSize: Int, categoryId: String) {
        // The request is built here from the page number, page size and category id given.
        send(ApiUrls.VIDEO_V2_LIST, VideoListRequest(pageNum, pageSize, categoryId, false),
            object : HttpCallback<HttpResult<VideoCategoryResponse>>() {
                override fun onSuccess(result: HttpResult<VideoCategoryResponse>) = deliver(CATEGORY_LIST, result)
            })
    }

    private fun load(path: String, request: VideoListRequest, code: Int) {
        send(path, request, object : HttpCallback<HttpResult<VideoListResponse>>() {
            override fun onSuccess(result: HttpResult<VideoListResponse>) = deliver(code, result)
        })
    }

    private fun deliver(code: Int, result: IHttpResult<*>) {
        // Listener is tested first, then VideoContract.HttpCallback, then
        // HttpContract.HttpResultCallback. A screen implementing several gets only the first
        // match, and one implementing none gets nothing.
        when (val screen = view) {
            is HttpResultCallbacks.Listener -> screen.onVideoListResult(code, result)
            is VideoContract.HttpCallback -> screen.onHttpSuccess(code, result)
            is HttpContract.HttpResultCallback -> screen.onResult(code, result)
        }
    }

    override fun onFailure(path: String, error: Throwable) {
        // The message falls back to the path when the error has none. An
        // HttpContract.HttpResultCallback screen is told through the base onError.
        val message = error.message ?: path
        when (val screen = view) {
            is HttpResultCallbacks.Listener -> screen.onLoadError(message)
            is VideoContract.HttpCallback -> screen.onLoadError(message)
            else -> super.onFailure(path, error)
        }
    }

    companion object {
        const val VIDEO_LIST = 1200
        const val UPLOADED_LIST = 1300
        const val CATEGORY_LIST = 1600
    }
}
