/*
 * Holds the state of a video detail screen and reports network results through LiveData.
 * getVideoDetail fetches a detail on the IO dispatcher and posts the response to detailLiveData,
 * or null on error. setupDetailActivity first reloads the upload count from the LitePal database
 * and then starts that fetch. collectVideo posts true to collectResult on success, and
 * downloadMaterial posts progress and then a result to downloadDone. materialUrl and templateId
 * must be set before downloadMaterial is called. Details can also be cached by list position in
 * detailCache.
 */
package com.quaronia.finevideo.module.detail.video.vm

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.litepal.LitePal
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener

class VideoDetailVM : ViewModel() {
    
    /**
     * Receives null when the detail request fails, so observers must handle a missing value.
     */
    private val _detailLiveData = MutableLiveData<VideoDetailResponse>()
    val detailLiveData: LiveData<VideoDetailResponse>
        get() = _detailLiveData
    
    /**
     * Only ever set to true; a failed request just prints the stack trace and leaves this
     * unchanged.
     */
    private val _collectResult = MutableLiveData<Boolean>()
    val collectResult: LiveData<Boolean>
        get() = _collectResult
    
    // 下载进度
    private val _downloadProgress = MutableLiveData<Int>()
    /**
     * Filled with postValue from the download listener, so observers get the values on the main
     * thread.
     */
    val downloadProgress: LiveData<Int>
        get() = _downloadProgress
    
    // 下载完成
    private val _downloadDone = MutableLiveData<Boolean>()
    val downloadDone: LiveData<Boolean>
        get() = _downloadDone
    
    var detail: VideoDetailResponse? = null
    var videoId: String? = null
    var materialUrl: String? = null
    var coverUrl: String? = null
    var previewUrl: String? = null
    var title: String? = null
    var templateId: String? = null
    var favorite = false
    var liked = false
    var ready = false
    var shareUrl: String? = null
    var loaded = false
    var initialized = false
    var autoPlay = true  // 是否自动播放视频
    
    var position = 0  // 当前切换到的位置
    var netScope: AndroidScope? = null
    
    var fullscreen = false // 当前是否全屏展示
    var lastDetail: VideoDetailResponse? = null  // 前一个视频详情
    var currentDetail: VideoDetailResponse? = null  // 当前视频详情
    var cacheEnabled = true  // 启用视频详情缓存
    var templateItems = ArrayList<VideoTemplateItem>()
    /**
     * Keyed by the list position converted to Long.
     */
    var detailCache = LongSparseArray<VideoDetailResponse>() // 缓存
    var currentIndex = -1 // 当前详情对应列表所在位置的index
    /**
     * Read once when the view model is built; setupDetailActivity reads it again.
     */
    var uploadCount = LitePal.count(UploadVideo::class.java) // 视频上传数量

    val displayMode: Int
        get() {
            // Types 2 and 3 give mode 3; any other type, or a null detail, gives mode 1.
            return if (isSpecialVideo(detail)) 3 else 1
        }
    
    fun isSpecialVideo(item: VideoDetailResponse?): Boolean {
        return item?.videoType == 2 || item?.videoType == 3
    }
    
    // 详情数据是否完整可用
    fun isDetailValid(data: VideoDetailResponse?): Boolean {
        if (data == null) {
            return false
        }
        // Special types pass without field checks, and other types need all four fields non-empty.
        // For example, videoType 2 with an empty coverUrl is valid, but videoType 1 with an empty
        // coverUrl is not.
        return isSpecialVideo(data) ||
            (data.coverUrl.isNotEmpty() && data.videoId.isNotEmpty() &&
                data.videoTemplateId.isNotEmpty() && data.materialUrl.isNotEmpty())
    }
    
    fun getDetailAt(position: Int): VideoDetailResponse? {
        // indexOfKey tells a missing key apart from a stored entry, so an uncached position
        // returns null.
        val index = detailCache.indexOfKey(position.toLong())
        if (index >= 0) {
            return detailCache[position.toLong()]
        }
        return null
    }
    
    fun putDetail(position: Int, videoDetail: VideoDetailResponse) {
        // Replaces any detail already stored for the same position.
        detailCache.put(position.toLong(), videoDetail)
    }
    
    // 详情接口
    fun getVideoDetail(templateId: String?): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // A null or empty id ends the coroutine without posting anything, so observers see no
            // update.
            if (templateId.isNullOrEmpty()) {
                return@launch
            }
            // The trailing lambda handles failures by posting null.
            RetrofitHelper.enqueue(
                StringDecoder.decode("", ""),
                VideoDetailRequest(templateId!!, 1),
                object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                    override fun onSuccess(t: HttpResult<VideoDetailResponse>) {
                        _detailLiveData.postValue(t.data)
                    }
                    
                }) { error ->
                _detailLiveData.postValue(null)
            }
        }
    }
    
    /**
     * The returned Job finishes once the fetch has been launched, because the fetch runs as its
     * own viewModelScope job.
     */
    fun setupDetailActivity(templateId: String?) = viewModelScope.launch(Dispatchers.IO) {
        uploadCount = LitePal.count(UploadVideo::class.java)
        getVideoDetail(templateId)
    }

    // 收藏、取消收藏
    fun collectVideo(videoTemplateId: String, type: Int) {
        RetrofitHelper.enqueue(
            StringDecoder.decode("", ""),
            CollectRequest(videoTemplateId, type),
            object : HttpCallback<HttpResult<*>>() {
                override fun onSuccess(t: HttpResult<*>) {
                    _collectResult.postValue(true)
                }
            }
        ) { error ->
            error.printStackTrace()
        }
    }

    // 下载视频对应的素材
    fun downloadMaterial(): AndroidScope {
        return scopeNetLife {
            // If either field is empty, the scope ends early and nothing is posted to
            // downloadDone.
            if (!this@VideoDetailVM.materialUrl.isNotEmpty() || !this@VideoDetailVM.templateId.isNotEmpty()) {
                return@scopeNetLife
            }
            val urlPath = this@VideoDetailVM.materialUrl!!
            // await suspends until the file is downloaded, and a failure throws into the catch
            // block below.
            Get<File>(urlPath) {
                setDownloadDir(FileUtils.getMaterialDir(this@VideoDetailVM.templateId!!))
                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        _downloadProgress.postValue(p.progress())
                    }
                })
                setDownloadTempFile()
            }.await()
            // Reached only after await returns without throwing.
            _downloadDone.postValue(true)
        }.catch {
            // Any exception in the block, including a failed download, is reported as false.
            _downloadDone.postValue(false)
        }
    }
    
}
