/*
 * Holds the image-matting detail screen's state and runs its network work: template detail and
 * collect toggling, tab lists from a preference cache or the server, class-id video lists, and
 * portrait segmentation of a local image. Work runs on the IO dispatcher. The callback classes
 * write into this view model's fields and post to its internal LiveData, which screens read
 * through read-only getters. Segmentation sends the file as Base64, saves the returned image to a
 * new file and posts that path on result. Failures reach error and event tracking through
 * handleVisualErrorFor.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLog
import unnamed.AIEffectErrorInfo
import unnamed.AccountSession
import unnamed.AppDispatchers
import unnamed.EventTracker
import unnamed.PreferenceStore
import unnamed.StringDecryptor
import unnamed.isEmptyText

class ImageMattingDetailVM : ViewModel() {
    val tabList = ArrayList<ImageMattingTabItem>()
    /**
     * ClassIdListResultCallback clears and refills this list on every success, and videos
     * observers receive this same instance.
     */
    val videoList = ArrayList<VideoItem>()//适用于classId短视频列表
    /**
     * Sent as the first argument of VideoListRequest and never changed here. A value of 1,
     * together with pageNumber 0, lets the list callback put the opened template first.
     */
    var page = 1
    val pageLimit = 100
    /**
     * These are internal so the callback classes in this package can post to them. The getters
     * below expose them only as read-only LiveData.
     */
    internal val detailLiveData = MutableLiveData<VideoDetailResponse?>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    internal val collectStatusLiveData = MutableLiveData<Boolean>() // 收藏状态变化LiveData
    internal val tabListLiveData = MutableLiveData<List<ImageMattingTabItem>>()
    internal val videoListLiveData = MutableLiveData<List<VideoItem>>()
    private val resultLiveData = MutableLiveData<String>()
    val detail: LiveData<VideoDetailResponse?> get() = detailLiveData
    val loading: LiveData<Boolean> get() = loadingLiveData
    val collectStatus: LiveData<Boolean> get() = collectStatusLiveData
    val tabs: LiveData<List<ImageMattingTabItem>> get() = tabListLiveData
    val videos: LiveData<List<VideoItem>> get() = videoListLiveData
    val result: LiveData<String> get() = resultLiveData
    val pageTag: String = StringDecryptor.decrypt("", "")
    var categoryName: String? = null
    var tabIdCache: String? = null
    var classIdCache: String? = null
    var coverUrlCache: String? = null
    /**
     * When this is set on the first page, the list callback builds a leading item from it plus
     * categoryName, tabIdCache, classIdCache and coverUrlCache, and drops any server item with the
     * same id.
     */
    var detailId: String? = null
    var lastKeyword : String = ""
    var lastTemplateId: String? = null
    var collectId: String? = null
    var filePathCache: String? = null
    var isVip: Boolean = false
    var isEditable: Boolean = false
    var pageNumber: Int = 0
    var pageSize: Int = 0
    var isLoadingMore = false
    var isRefreshing: Boolean = false
    var isFromLocal: Boolean = false
    var tabDisplayName: String? = null
    /**
     * When set, both the cached and the server tab loads insert it at index 0 of tabList.
     */
    var selectedTab: ImageMattingTabItem? = null
    /**
     * Written by DetailResultCallback; buildFaceMakingInfoJson returns an empty result while this
     * is null.
     */
    var detailResponse: VideoDetailResponse? = null
    /**
     * Seeded from the detail reply, sent as 1 or 0 by updateCollectStatus, and inverted by
     * CollectStatusCallback once that request succeeds.
     */
    var isCollected: Boolean = false
    var selectedTabName: String? = null
    var selectedVideo: VideoItem? = null
    var isTabLoaded: Boolean = true
    var isAutoPlay: Boolean = false
    var selectedTabIndex: Int = 0
    var selectedPosition: Int = 0
    var sourceType: String = ""
    var isReplaceMode: Boolean = false
    var isMattingPending: Boolean = false
    var isAdEnabled: Boolean = false
    var isSkipFirstItem: Boolean = false
    var backgroundUrl: String? = null
    var foregroundUrl: String? = null
    var portraitUrl: String? = null

    /** The template on screen becomes what the collect button collects; its detail brings the collect state. */
    fun setAppliedTemplateId(templateId: String?) {
        collectId = templateId
        getDetail(templateId)
    }
    // 根据当前选中的tab返回对应文案
    fun getTabLabel(): String {
        selectedTab ?: return StringDecryptor.decrypt("", "")
        // There are three outcomes: no selected tab, a selected tab whose name equals
        // selectedTabName, or any other selected tab. The match is by name, not by object.
        return if (selectedTabName == selectedTab?.name) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
    }
    /**
     * Only this class can post errors; outside code gets the protected type, which can be observed
     * but not posted to.
     */
    private val errorLiveData = UnPeekLiveData<String>("")
    val error: ProtectedUnPeekLiveData<String> get() = errorLiveData
    /**
     * 编码文件为Base64字符串
     */
    private fun encodeFileToBase64(filePath: String): String {
        // The whole file is read into memory, and NO_WRAP keeps the Base64 text on one line.
        val uri = UriUtils.file2Uri(File(filePath))
        val bytes: ByteArray = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
    /**
     * 构建人脸制作信息JSON
     */
    fun buildFaceMakingInfoJson(filePath: String): String {
        // With no detail loaded yet, the result is an empty string. The same empty result, plus a
        // posted error, comes back if building or serialising throws.
        val response = detailResponse ?: return ""
        return try {
            val isVipActive = AccountSession.isVipActive()
            // templateType is fixed at 3 and both output paths get filePath. A watermark is
            // requested exactly when VIP is not active, so isVipActive false gives hasWatermark
            // true.
            val vipInfo = FaceMakingInfo(
                templateName = response.name,
                templateId = response.id,
                templateType = 3,
                lockType = response.lockType,
                videoType = response.videoType,
                modelId = "",
                projectId = "",
                coverImg = response.coverUrl ?: "",
                coverGifImg = response.coverGifUrl ?: "",
                videoId = response.videoId ?: "",
                id = response.id,
                templateFaceId = "",
                templateInfoList = arrayListOf(),
                templateWidthHeightPair = Pair(0, 0),
                localFaceList = arrayListOf(),
                isVideo = false,
                privateOutputFilePath = filePath,
                publicOutputFilePath = filePath,
                hasWatermark = !isVipActive
            )
            Gson().toJson(vipInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecryptor.decrypt("", ""))
            ""
        }
    }
    /**
     * Both error entry points convert their input into AIEffectErrorInfo tagged with errorSource()
     * and share one reporting path.
     */
    private fun handleVisualError(error: TCVisualError) {
        val errorE = TCNetHelper.toVisualErrorResult(error, errorSource())
        handleVisualErrorFor(errorE)
    }

    private fun handleThrowable(throwable: Throwable) {
        val errorE = TCNetHelper.toErrorResult(throwable, errorSource())
        handleVisualErrorFor(errorE)
    }

    private fun errorSource(): String = StringDecryptor.decrypt("", "")

    fun updateTrackInfo(eventName : String, errorCode : String = "", errorMsg: String? = null) {
        EventTracker.getTrackInfo()?.let {
            EventTracker.trackEvent(event = eventName, trackInfo = it, errorCode = errorCode, errorMsg = errorMsg)
        }
    }

    fun updateTrackTemplate(eventName : String, source : String? = null) {
        EventTracker.trackTemplate(eventName, EventTracker.getTrackInfo()?.templateType, EventTracker.getTrackInfo()?.template, StringDecryptor.decrypt("", ""), source)
    }
    /**
     * Logs the server message, tracks it as the error code, posts the user-facing toast text to
     * error, and records a result event only when track info exists.
     */
    private fun handleVisualErrorFor(errorE: AIEffectErrorInfo) {
        AdLog.log(TAG, StringDecryptor.decrypt("", "") + errorE.serverMsg)
        updateTrackInfo(StringDecryptor.decrypt("", ""), errorCode = errorE.serverMsg)
        errorLiveData.postValue(errorE.toastMsg)
        EventTracker.getTrackInfo()?.let {
            EventTracker.trackResult(templateInfo = it, result = StringDecryptor.decrypt("", ""), resultBrief = errorE.serverMsg)
        }
    }

    companion object {
        private val TAG = StringDecryptor.decrypt("", "")
    }

    /**
     * 请求面部分割图片
     */
    fun requestSegmentPortraitPic(filePath: String): AndroidScope = scopeNetLife(AppDispatchers.io()) {
        // Encoding runs inside this IO-dispatched scope, so the file read stays off the main
        // thread.
        val response = TCNetHelper.detectSegmentPortraitPic(encodeFileToBase64(filePath))
        val transformResult = response.response
        val resultImage = transformResult.resultImage
        val resultErrorPair = transformResult.error
        // No image with an error goes to error reporting. No image and no error posts nothing to
        // result, and only the finally block clears loading.
        if (resultImage == null) {
            if (resultErrorPair != null) {
                AdLog.log(StringDecryptor.decrypt("", ""), "${StringDecryptor.decrypt("", "")}${resultErrorPair.code}${StringDecryptor.decrypt("", "")}${resultErrorPair.message}")
                handleVisualError(resultErrorPair)
                loadingLiveData.postValue(false)
            }
        } else {
            // If writing fails, the posted path is empty rather than an error being raised.
            val saveFilePath = saveFileFromBase64(resultImage)
            resultLiveData.postValue(saveFilePath)
        }
    }.catch {
        handleThrowable(it)
    }.finally {
        // Runs on every outcome, including exceptions handled by catch, so loading is cleared
        // after each request.
        loadingLiveData.postValue(false)
    }
    /**
     * 保存Base64字符串为文件
     */
    private suspend fun saveFileFromBase64(base64Str: String): String = withContext(AppDispatchers.io()) {
        // The name joins the save directory, a prefix, the current millis and a suffix, so two
        // saves in the same millisecond would reuse one name.
        var videoPath =
            FileUtils.getSaveDirPath() + File.separator + StringDecryptor.decrypt("", "") + System.currentTimeMillis() + StringDecryptor.decrypt("", "")
        val file = File(videoPath)
        try {
            val fos = FileOutputStream(file)
            val data: ByteArray = Base64.decode(base64Str, Base64.NO_WRAP)
            fos.write(data)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            videoPath = ""
        }
        videoPath
    }

    /**
     * 获取抠图页签列表（本地缓存）
     */
    fun getLocalImageMattingTabList() = viewModelScope.launch(AppDispatchers.io()) {
        try {
            // An empty cache, a null or empty parse, or any exception such as malformed JSON all
            // fall back to the server request.
            val localTabListJson = PreferenceStore.getString(StringDecryptor.decrypt("", ""))
            if (isEmptyText(localTabListJson)) {
                getImageMattingTabList()
                return@launch
            }

            // The TypeToken keeps the List's element type, which Gson needs in order to build
            // ImageMattingTabItem objects.
            val typeToken = object : TypeToken<List<ImageMattingTabItem>>() {}
            val tabListUn = Gson().fromJson<List<ImageMattingTabItem>>(localTabListJson, typeToken.type)
            if (tabListUn?.isNotEmpty() == true) {
                tabList.clear()
                tabList.addAll(tabListUn)
                //加上默认的选中的数据
                selectedTab?.let {
                    // The selected tab goes in front of the cached tabs, matching what
                    // TabListResultCallback does for server tabs.
                    tabList.add(0, it)
                }
                tabListLiveData.postValue(tabList)
            } else {
                getImageMattingTabList()
            }
        } catch (e: Exception) {
            getImageMattingTabList()
        }
    }


    /**
     * 获取抠图页签列表
     */
    private fun getImageMattingTabList() = viewModelScope.launch(AppDispatchers.io()) {
        // This starts its own coroutine even when called from the cached-load coroutine. The
        // failure lambda posts an empty list so tab observers still get an answer.
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            ImageMattingTabRequest(),
            TabListResultCallback(this@ImageMattingDetailVM)
        ) {
            tabListLiveData.postValue(arrayListOf())
        }
    }

    /**
     * 请求详情
     */
    fun getDetail(templateId: String?) = viewModelScope.launch(AppDispatchers.io()) {
        // An empty id returns without posting anything, while a failed request posts null to
        // detail.
        if (isEmptyText(templateId)) return@launch
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            VideoDetailRequest(templateId!!, 1),
            DetailResultCallback(
                this@ImageMattingDetailVM
            )
        ) {
            detailLiveData.postValue(null)
        }
    }

    /**
     * 更新收藏状态
     */
    fun updateCollectStatus() = viewModelScope.launch(AppDispatchers.io()) {
        if (isEmptyText(collectId)) return@launch
        // The request carries the current state. On failure only the stack trace is printed, so
        // isCollected and the icon stay as they were.
        RetrofitHelper.request(StringDecryptor.decrypt("", ""),
            CollectRequest(collectId!!, if (isCollected) 1 else 0),
            CollectStatusCallback(this@ImageMattingDetailVM),
            {
                //出现异常
                it.printStackTrace()
            })
    }

    /**
     * 获取classId短视频列表
     */
    fun getImageMattingClassIdList(id: String) = viewModelScope.launch(AppDispatchers.io()) {
        // Sends page and pageLimit (1 and 100 unless page is changed elsewhere) with the class id;
        // a failed request posts an empty list.
        val videoListParam = VideoListRequest(page, pageLimit, id, false)
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            videoListParam,
            ClassIdListResultCallback(this@ImageMattingDetailVM)
        ) {
            videoListLiveData.postValue(emptyList())
        }
    }
}
