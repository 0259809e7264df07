/*
 * Local pages are read from LitePal on an IO thread, and server calls go through send. Both end in
 * deliver, which passes a string key and the result to a VideoListContract.ResultCallback screen
 * and ignores any other screen. Downloads use a shared OkHttpClient. The names of running
 * downloads are kept in a set so the screen can ask whether one is still in progress.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.bean.LocalCreationResponse
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.litepal.LitePal
import unnamed.ApiUrls
import unnamed.HttpCallback
import unnamed.VideoListContract
import java.io.File
import java.io.IOException

/**
 * The user's works: the ones saved on the device, page by page, and the ones on the server, which
 * can be listed, deleted and downloaded into a folder.
 */
class MiVideoPresenter : BasePresenter() {

    private class DeleteVideoRequest(val videoId: String) : BaseRequestData()

    /** Saved works, newest first, [PAGE_SIZE] to a page; page 1 is the first. */
    fun loadVideos(page: Int) {
        keep(Observable.fromCallable {
            // Reading page times PAGE_SIZE rows and dropping the earlier pages gives the page. For
            // page 3, the 60 newest rows are read and the first 40 dropped, leaving rows 41 to 60.
            // The page must be at least 1.
            val newestFirst = LitePal.order("createDate desc").limit(page * PAGE_SIZE).find(UploadVideo::class.java)
            LocalCreationResponse().apply {
                videoList = newestFirst.drop((page - 1) * PAGE_SIZE).toMutableList()
                // count is the total number of saved works, not the size of this page.
                count = LitePal.count(UploadVideo::class.java)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deliver(VideoListContract.LOCAL_VIDEO, localResult(it)) },
                { onFailure(VideoListContract.LOCAL_VIDEO, it) }))
    }

    fun requestUserVideos(request: UserVideoRequest) {
        send(ApiUrls.VIDEO_USER_LIST, request, object : HttpCallback<HttpResult<VideosByDataResponse>>() {
            override fun onSuccess(result: HttpResult<VideosByDataResponse>) = deliver(ApiUrls.VIDEO_USER_LIST, result)
        })
    }

    fun requestDownload(request: VideoDownLoadRequest) {
        send(ApiUrls.VIDEO_DOWNLOAD, request, object : HttpCallback<HttpResult<VideoDownResponse>>() {
            override fun onSuccess(result: HttpResult<VideoDownResponse>) = deliver(ApiUrls.VIDEO_DOWNLOAD, result)
        })
    }

    fun deleteVideo(videoId: String) {
        send(ApiUrls.VIDEO_USER_DELETE, DeleteVideoRequest(videoId), object : HttpCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) = deliver(ApiUrls.VIDEO_USER_DELETE, result)
        })
    }

    /**
     * File names of downloads that have started and have not yet finished, failed or been
     * disposed.
     */
    private val downloading = mutableSetOf<String>()

    /** Whether a download of the work with this id (its file named after it) is still running. */
    fun isDownloading(videoId: String): Boolean = downloading.any { it.startsWith(videoId) }

    /** Fetches url into dir/fileName; the screen hears of the saved file's path. */
    fun downloadVideo(url: String, dir: File, fileName: String) {
        // The name is recorded before the work starts, so isDownloading is true at once. doFinally
        // removes it whether the download succeeds, fails or is disposed on detach.
        downloading += fileName
        keep(Observable.fromCallable {
            dir.mkdirs()
            val target = File(dir, fileName)
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                // Any unsuccessful answer or missing body fails the download with the HTTP code in
                // the message, and the screen receives it through onFailure with the url.
                if (!response.isSuccessful || body == null) throw IOException("download failed: ${response.code}")
                // The body is streamed straight into the file, replacing any file already there
                // with that name.
                target.outputStream().use { body.byteStream().copyTo(it) }
            }
            target.absolutePath
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { downloading -= fileName }
            .subscribe({ deliver(VideoListContract.VIDEO_DOWNLOAD_FINISH, localResult(it)) },
                { onFailure(url, it) }))
    }

    /**
     * Wraps a local value as a result with code 0, so local pages and downloads reach the screen
     * through the same onResult as server answers.
     */
    private fun <T> localResult(value: T) = object : IHttpResult<T> {
        override fun getCode() = 0
        override fun getMessage() = ""
        override fun getData() = value
    }

    /**
     * Keys are request paths for server calls and VideoListContract's constants for local ones.
     */
    private fun deliver(key: String, result: IHttpResult<*>) {
        (view as? VideoListContract.ResultCallback)?.onResult(key, result)
    }

    companion object {
        const val PAGE_SIZE = 20
        /**
         * Created on the first download and shared by every instance of this presenter.
         */
        private val client by lazy { OkHttpClient() }
    }
}
