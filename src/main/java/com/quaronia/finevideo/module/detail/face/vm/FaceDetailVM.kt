/*
 * Holds the state of a face-template detail screen: it fetches the template detail by detailId,
 * then either loads the user's saved face images from the local database or, for templates in
 * local making mode, marks the screen ready and builds per-face cover URLs. Results reach the
 * screen only through LiveData posted from the HTTP callbacks and the database collector, while
 * the screen sets detailId, localFace, localFilePaths and videoSize directly. Most checks and the
 * making-info JSON read detailResponse, so fetchDetail must succeed before they return anything
 * but empty or false results. Collect toggling, preview counting, play authorization and event
 * reporting are side requests on the same detail.
 */
package com.quaronia.finevideo.module.detail.face.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AccountSession
import unnamed.AppDispatchers
import unnamed.HttpCallback
import unnamed.LocalFaceInfo
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.TemplateTypeChecker
import unnamed.EventTracker
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty

class FaceDetailVM: ViewModel() {

    var detailId: String? = null
    var categoryName: String? = null
    /**
     * Mirrors the server's collect flag: it is set from each detail response and flipped locally
     * after each successful collect request, so the screen should not change it in between.
     */
    var collected = false
    var detailResponse: VideoDetailResponse? = null
    private val _detailLiveData = MutableLiveData<VideoDetailResponse?>()
    val detailLiveData: LiveData<VideoDetailResponse?> get() = _detailLiveData
    private val _collectResultLiveData = MutableLiveData<Boolean>()
    val collectResultLiveData: LiveData<Boolean> get() = _collectResultLiveData
    /**
     * Holds the VM so the HTTP layer can write into its private LiveData; on success it only flips
     * the flag and posts true, and a failure posts nothing.
     */
    private class CollectCallback(val vm: FaceDetailVM): HttpCallback<HttpResult<*>>() {
        override fun onSuccess(result: HttpResult<*>) {
            vm.collected = !vm.collected
            vm._collectResultLiveData.postValue(true)
        }
    }

    fun updateCollectStatus() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        if (detailId.isNullOrEmpty()) return@launch
        // The request carries the state before the toggle: with collected true it sends 1, and the
        // callback then flips collected to false.
        RetrofitHelper.postRequest(StringDecoder.decode("", ""), CollectRequest(detailId!!, if (collected)1 else 0), CollectCallback(this@FaceDetailVM)) {
            it.printStackTrace()
        }
    }


    //加入制作模板次数
    fun addClickMakeNum() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        if (detailId.isNullOrEmpty()) return@launch
        RetrofitHelper.addPreviewNum(StringDecoder.decode("", ""), AddPreviewNumRequest(detailId!!))
    }

    //加入预览次数
    fun addPreviewNum() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        if (detailId.isNullOrEmpty()) return@launch
        RetrofitHelper.addPreviewNum(StringDecoder.decode("", ""), AddPreviewNumRequest(detailId!!))
    }



    /**
     * Order matters here: detailResponse is stored before isLocalMakingMode is called, because
     * that check reads the template and video types from it and would otherwise see -1 for both.
     */
    private class VideoDetailCallback(val vm: FaceDetailVM): HttpCallback<HttpResult<VideoDetailResponse>>() {
        override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
            val data = result.data
            vm.collected = data.isCollect
            vm.detailResponse = data
            vm._detailLiveData.postValue(data)
            // Ordinary templates need the saved face list for the user to pick from; local-making
            // templates skip the database and instead signal ready and publish cover URLs.
            if(!vm.isLocalMakingMode()){
                vm.loadLocalFaces()
            }else{
                vm._readyLiveData.postValue(true)
                vm.buildCoverUrls()
            }
        }
    }

    fun fetchDetail() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        if (detailId.isNullOrEmpty()) return@launch
        RetrofitHelper.postRequest(StringDecoder.decode("", ""), VideoDetailRequest(detailId!!, 1),
            VideoDetailCallback(this@FaceDetailVM)
        ) {
            // On failure null is posted, so observers of detailLiveData must treat null as a
            // failed load.
            _detailLiveData.postValue(null)
        }
    }

    private class PlayAuthCallback(val vm: FaceDetailVM): HttpCallback<HttpResult<PlayResponse>>() {
        override fun onSuccess(result: HttpResult<PlayResponse>) {
            // An empty play auth posts nothing, so the observer gets no signal in that case or
            // when the request fails.
            if(result.data.playAuth.isNotEmpty()){
                vm._playLiveData.postValue(result.data)
            }
        }
    }

    private val _playLiveData = MutableLiveData<PlayResponse?>()
    val playLiveData: LiveData<PlayResponse?> get() = _playLiveData

    fun getAliyunPlayAuth() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        // Both the video id and the record id are required; the !! below relies on this check
        // having passed in the same run on the main dispatcher.
        if(detailResponse?.videoId.isNullOrEmpty())return@launch
        if(detailResponse?.id.isNullOrEmpty())return@launch
        RetrofitHelper.postRequest(StringDecoder.decode("", ""), PlayRequest(detailResponse?.videoId!!,detailResponse?.id, 1),
            PlayAuthCallback(this@FaceDetailVM)
        )
    }

    private val _localFacesLiveData = MutableLiveData<List<LocalFaceInfo>>()
    val localFacesLiveData: LiveData<List<LocalFaceInfo>> get() = _localFacesLiveData

    /**
     * The face the user picked for ordinary templates; isLocalFaceReady and buildLocalFaces read
     * it, and only outside code sets it.
     */
    var localFace: LocalFaceInfo? = null

    fun deleteLocalFace(localFace: LocalFaceInfo) = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        NiceDatabase.getInstance().niceDao().deleteLocalFace(localFace)
    }

    fun addLocalFace(path: String) = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        // Inserts a row stamped with the current time; the list reaches localFacesLiveData only
        // through the collector in loadLocalFaces.
        NiceDatabase.getInstance().niceDao().insertLocalFace(LocalFaceInfo(filePath = path, createTime = System.currentTimeMillis()))
    }

    /**
     * Each list the DAO emits is filtered to entries whose file still exists, so an image deleted
     * from disk is hidden without removing its row; collectLatest drops work on an older list when
     * a newer one arrives.
     */
    private fun loadLocalFaces() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        val faces = NiceDatabase.getInstance().niceDao().allLocalFaces()
        faces.collectLatest { list ->
            // only faces whose image file still exists on disk
            val valid = list.filter { info ->
                FileUtils.isFileExists(info.filePath)
            }.toMutableList()
            _localFacesLiveData.postValue(valid)
        }
    }

    private val _readyLiveData = MutableLiveData<Boolean>()
    val readyLiveData: LiveData<Boolean> get() = _readyLiveData

    private val _coverUrlsLiveData = MutableLiveData<List<String>>()
    val coverUrlsLiveData: LiveData<List<String>> get() = _coverUrlsLiveData

    /**
     * The two image paths used in local making mode; the empty default keeps hasLocalFilePaths
     * false until both are set.
     */
    var localFilePaths = Pair("", "")

    var faceImagePaths = arrayListOf<String>()

    var enabled = true

    /**
     * True only when both paths are non-empty and both files exist; the empty checks come first,
     * so no file lookup runs for an empty path.
     */
    fun hasLocalFilePaths(): Boolean {
        val path1 = localFilePaths.first
        val path2 = localFilePaths.second
        return path1.isNotEmpty() &&
                path2.isNotEmpty() &&
                FileUtils.isFileExists(path1) &&
                FileUtils.isFileExists(path2)
    }

    var makingInfoJson: String? = null

    var selectedIndex: Int = 0

    var videoSize: Pair<Int, Int> = 0 to 0

    var loading: Boolean = false

    /**
     * Read before init runs, so this keeps the stored value, with true as the default when none is
     * stored, even though init then writes false to preferences.
     */
    var firstEnter: Boolean = PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)

    init {
        if(firstEnter){
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), false)
        }

    }

    /**
     * Local making mode needs both files from localFilePaths; otherwise the picked localFace must
     * exist on disk, and a null localFace gives false.
     */
    fun isLocalFaceReady(): Boolean {
        return if (isLocalMakingMode()) {
            hasLocalFilePaths()
        } else {
            localFace?.let {
                FileUtils.isFileExists(it.filePath)
            } ?: false
        }
    }

    /**
     * A JSON built earlier is dropped as soon as the face check fails, so makingInfoJson is
     * non-null only after a passing check.
     */
    fun checkLocalFace() {
        makingInfoJson = if (isLocalFaceReady()) buildMakingInfoJson() else null
    }

    fun isLocalMakingMode(): Boolean {
        // Without a detail response both types fall back to -1 before they reach the checker.
        val templateType = detailResponse?.templateType ?: -1
        val videoType = detailResponse?.videoType ?: -1
        return TemplateTypeChecker.isLocalMakingType(templateType, videoType) || TemplateTypeChecker.isLocalMakingVideoType(templateType, videoType)
    }

    fun isFaceMakingSupported(): Boolean {
        val detail = detailResponse ?: return false
        return TemplateTypeChecker.supportsFaceMaking(detail.templateType, detail.videoType)
    }

    private fun buildLocalFaces(): List<LocalFaceInfo> {
        val current = localFace
        return if (isLocalMakingMode()) {
            // Two entries, the first and second path in that order, both stamped with the current
            // time; they are built for the JSON only and are not written to the database.
            buildList {
                add(LocalFaceInfo(filePath = localFilePaths.first, createTime = System.currentTimeMillis()))
                add(LocalFaceInfo(filePath = localFilePaths.second, createTime = System.currentTimeMillis()))
            }
        } else {
            current?.let { listOf(it) } ?: emptyList()
        }
    }

    /**
     * The value is parsed as JSON text, not fetched; null or empty input, text that is not a JSON
     * array, and any parse error all yield an empty list.
     */
    private fun parseFaceTemplates(extraJsonUrl: String?): List<FuseFaceTemplateInfoItem> {
        if (extraJsonUrl.isNullOrEmpty()) return emptyList()
        return try {
            val element = JsonParser.parseString(extraJsonUrl)
            val array = element.asJsonArray
            val type = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            Gson().fromJson(array, type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Returns an empty string when no detail is loaded; otherwise null text fields become empty
     * strings, both lists are rebuilt on each call, both output paths are left empty and a
     * watermark is requested whenever the account's VIP is not active.
     */
    fun buildMakingInfoJson(): String {
        val response = detailResponse ?: return ""
        val info = FaceMakingInfo(
            templateName = response.name ?: "",
            templateId = response.id ?: "",
            templateType = response.templateType,
            lockType = response.lockType,
            videoType = response.videoType,
            modelId = response.uiJsonUrl ?: "",
            projectId = response.configJsonUrl ?: "",
            coverImg = response.coverUrl ?: "",
            coverGifImg = response.coverGifUrl ?: "",
            videoId = response.videoId ?: "",
            id = response.id ?: "",
            templateFaceId = response.extraJsonUrl ?: "",
            templateInfoList = parseFaceTemplates(response.extraJsonUrl),
            templateWidthHeightPair = videoSize,
            localFaceList = buildLocalFaces(),
            isVideo = isFaceMakingSupported(),
            privateOutputFilePath = "",
            publicOutputFilePath = "",
            hasWatermark = !AccountSession.isVipActive()
        )
        return Gson().toJson(info)
    }

    /**
     * Builds one URL per parsed face template: the cover URL followed by the face box x, y, width
     * and height, each preceded by a decoded separator; two templates give two URLs, and none
     * gives an empty list that is still posted.
     */
    private fun buildCoverUrls() {
        val response = detailResponse ?: return
        val templates = parseFaceTemplates(response.extraJsonUrl)
        val urls = templates.map { item ->
            buildString {
                append(response.coverUrl)
                append(StringDecoder.decode("", ""))
                append(item.faceInfo.x)
                append(StringDecoder.decode("", ""))
                append(item.faceInfo.y)
                append(StringDecoder.decode("", ""))
                append(item.faceInfo.width)
                append(StringDecoder.decode("", ""))
                append(item.faceInfo.height)
            }
        }
        _coverUrlsLiveData.postValue(urls)
    }

    /**
     * Does nothing when the tracker has no track info.
     */
    fun reportEvent(name: String, desc: String = "") {
        val trackInfo = EventTracker.getTrackInfo() ?: return
        EventTracker.trackEvent(name, trackInfo, desc)
    }
}
