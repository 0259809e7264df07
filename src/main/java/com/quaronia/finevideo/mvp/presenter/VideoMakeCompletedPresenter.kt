/*
 * Server calls go through send with a callback built by callback, which passes each answer to
 * deliver under its code. The polling uses a main-thread Handler, and the export uses an IO
 * thread. Both deliver and onFailure end by telling the screen the request is complete, so its
 * refresh or loading state stops whether the request succeeded or failed.
 */
package com.quaronia.finevideo.mvp.presenter

import android.os.Handler
import android.os.Looper
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.ApiUrls
import unnamed.ConfigRequests
import unnamed.HttpCallback
import unnamed.VideoMakeCompletedContract
import java.io.File

/**
 * The completed pages: the finished work reported to the server (code 8, its work id), the
 * templates recommended after it (code 7), the daily popup's config (code 9), the wait for the
 * made file and its export into the public folder.
 */
class VideoMakeCompletedPresenter : BasePresenter() {

    /** What an export is asked to give: the file, the action that asked, its size and watermark. */
    class ExportRequest<T> {
        var path: String? = null
        var type = 0
        var newMode = false
        var width = 0
        var height = 0
        var waterMark = false

        /**
         * Each setter returns the same request so calls can be chained, and exportVideo reuses
         * this instance, changing only its path.
         */
        fun setPath(path: String?) = apply { this.path = path }
        fun setType(type: Int) = apply { this.type = type }
        fun setNewMode(newMode: Boolean) = apply { this.newMode = newMode }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setWaterMark(waterMark: Boolean) = apply { this.waterMark = waterMark }
    }

    private class FinishNotifyRequest(val templateId: String) : BaseRequestData()

    /**
     * Bound to the main looper, so every retry of queryProcess, and onReady after a retry, runs on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun initTemplate(templateId: String) {
        send(ApiUrls.USER_WORK_FINISH_NOTIFY, FinishNotifyRequest(templateId), callback<CompletedNotifyResponse>(FINISH_NOTIFY))
    }

    fun loadVideos(request: VideoListRequest) {
        send(ApiUrls.VIDEO_RECOMMEND, request, callback<RecommendVideoResponse>(RECOMMEND))
    }

    fun requestDailyPopup(key: String) {
        send(ConfigRequests.configUrl, GetConfigRequest(key), callback<GetConfigResponse>(DAILY_POPUP))
    }

    /** Calls onReady on the main thread once the made file at path is there (at once for none). */
    fun queryProcess(path: String?, onReady: () -> Unit) {
        // A null or empty path means there is nothing to wait for, so onReady runs at once on the
        // caller's thread.
        if (path.isNullOrEmpty() || FileUtils.isValidFile(path)) {
            onReady()
            return
        }
        // Otherwise the file is checked again every 500 ms. Each check first tests that a view is
        // still attached, so detaching stops the polling, while a file that never appears keeps it
        // going for as long as a view stays attached.
        handler.postDelayed({ if (isViewAttached()) queryProcess(path, onReady) }, POLL_MS)
    }

    /** Copies the request's file into the public save folder; onDone gets the request with the new path. */
    fun <T> exportVideo(request: ExportRequest<T>, onDone: (ExportRequest<T>) -> Unit) {
        // With no path nothing is exported, and onDone is never called.
        val source = request.path ?: return
        keep(Observable.fromCallable {
            // The target keeps the source's file name, so exporting the same file twice aims at
            // the same public path.
            val target = FileUtils.getDcimFilePath(File(source).name)
            // A false copy result is turned into an error, which reaches the screen through
            // onFailure with the source path.
            if (!FileUtils.copyFile(File(source), target)) throw IllegalStateException("export failed: $source")
            target
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDone(request.setPath(it)) }, { onFailure(source, it) }))
    }

    /**
     * Reified so each call site builds a callback for its own response type, while the code
     * decides what the screen is told.
     */
    private inline fun <reified T> callback(code: Int) = object : HttpCallback<HttpResult<T>>() {
        override fun onSuccess(result: HttpResult<T>) = deliver(code, result)
    }

    private fun deliver(code: Int, result: HttpResult<*>) {
        when (val screen = view) {
            is VideoMakeCompletedContract.HttpCallback -> {
                // The result comes first and the completion after it, so the screen has the data
                // before its refresh ends.
                screen.onHttpResult(code, result)
                screen.onRefreshComplete()
            }
            is VideoMakeCompletedContract.View -> {
                screen.onRequestSuccess(code, result)
                screen.onRequestComplete()
            }
        }
    }

    override fun onFailure(path: String, error: Throwable) {
        // An HttpCallback screen gets the message and has its refresh ended. A View screen is only
        // told the request completed, with no message. Any other screen falls back to the base
        // onError.
        when (val screen = view) {
            is VideoMakeCompletedContract.HttpCallback -> {
                screen.showMessage(error.message ?: path)
                screen.onRefreshComplete()
            }
            is VideoMakeCompletedContract.View -> screen.onRequestComplete()
            else -> super.onFailure(path, error)
        }
    }

    companion object {
        const val RECOMMEND = 7
        const val FINISH_NOTIFY = 8
        const val DAILY_POPUP = 9
        private const val POLL_MS = 500L
    }
}
