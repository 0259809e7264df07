/*
 * Both requests go through send, and their results go through deliver keyed by a string. Failures
 * take the base onError.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.bean.RankHomeInfo
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.ApiUrls
import unnamed.HttpCallback
import unnamed.NetworkCallbacks
import unnamed.ResultListener

/** The rank pages: the discover home (banners and hot topics) and one rank's list, by its type. */
class RankPresenter : BasePresenter() {

    /**
     * Body of the rank-list request, carrying the rank's type as given.
     */
    private class RankListRequest(val rankType: String) : BaseRequestData()

    fun loadData() {
        send(ApiUrls.DISCOVER_HOME, BaseRequestData(), object : HttpCallback<HttpResult<RankHomeInfo>>() {
            override fun onSuccess(result: HttpResult<RankHomeInfo>) = deliver(ApiUrls.DISCOVER_HOME, result)
        })
    }

    fun loadRankList(rankType: String) {
        send(ApiUrls.DISCOVER_HOT_RANK, RankListRequest(rankType), object : HttpCallback<HttpResult<RankListResponse>>() {
            // Keyed by rankType instead of the path, so a screen loading several ranks can tell
            // their answers apart.
            override fun onSuccess(result: HttpResult<RankListResponse>) = deliver(rankType, result)
        })
    }

    private fun deliver(key: String, result: IHttpResult<*>) {
        // The top-level ResultListener is tested before NetworkCallbacks.ResultListener, and other
        // screens get nothing.
        when (val screen = view) {
            is ResultListener -> screen.onResult(key, result)
            is NetworkCallbacks.ResultListener -> screen.onResult(key, result)
        }
    }
}
