/*
 * ViewModel for a hairstyle AI-effect screen that keeps the user's source image and per-template
 * results as Base64 strings, tracks a save state per face id, and publishes everything through
 * UnPeekLiveData. loadFromIntent must run first: it caches the source image under LOCAL_KEY as
 * SAVED, shows it, stores the page arguments and then fetches the classify items, posting the
 * index whose id matches selectedId. selectTemplate records the current template; processSelection
 * resolves its face id from the item's extraJsonUrl JSON and either reports an earlier save, fails
 * when no Base64 is cached, or writes the decoded bytes to a file on the IO dispatcher. Errors
 * post a toast message and re-post the current selection.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AIEffectErrorInfo
import unnamed.AppDispatchers
import unnamed.HttpCallback
import unnamed.AdLog
import unnamed.StringDecoder
import unnamed.EventTracker
import unnamed.ViewCaptureHelper
import unnamed.isNullOrEmpty

class AIEffectHairStyleVM : ViewModel() {

    /**
     * Set from outside; cancelSave cancels it only while loading is true, so work started on this
     * scope is what a cancel stops.
     */
    var scope: AndroidScope? = null

    /**
     * Starts as FAILED, so observers see FAILED until processSelection posts a result.
     */
    private val saveStateLiveData = UnPeekLiveData(VolcEngineSaveState.FAILED)
    val messageLiveData = UnPeekLiveData("")
    val loadingLiveData = UnPeekLiveData(false)
    private val classifyItemsLiveData = UnPeekLiveData<List<AIEffectClassifyInfoItem>>()
    private val imagePathLiveData = UnPeekLiveData<String>("")
    private val selectedLiveData = UnPeekLiveData<Pair<String, VideoItem>>()
    /**
     * Posted only when an item id equals selectedId, so it may never emit.
     */
    private val indexLiveData = UnPeekLiveData<Int>()

    val saveState: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = saveStateLiveData

    val classifyItems: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>>
        get() = classifyItemsLiveData

    val imagePath: ProtectedUnPeekLiveData<String>
        get() = imagePathLiveData

    val selected: ProtectedUnPeekLiveData<Pair<String, VideoItem>>
        get() = selectedLiveData

    val selectedIndex: ProtectedUnPeekLiveData<Int>
        get() = indexLiveData

    /**
     * Keyed by face id; the LOCAL_KEY entry holds the user's original image. The capacity argument
     * only sizes the initial table.
     */
    private val base64Cache = HashMap<String, String>(6)
    /**
     * A face id with no entry counts as FAILED through getSaveState.
     */
    private val saveStateMap = HashMap<String, VolcEngineSaveState>(6)
    /**
     * First is the template face id and second the item; kept here as well as in selectedLiveData
     * so reselectCurrent and processSelection can read it synchronously.
     */
    private var selectedTemplate: Pair<String, VideoItem>? = null
    /**
     * Image shown before setShowOriginal(true), restored by setShowOriginal(false).
     */
    private var backupImage: String? = null

    var selectedId: String = ""
    var fromPage = ""
    var index = 0
    /**
     * Replaced by the LocalFile value in loadFromIntent.
     */
    var faceShape = 2

    val selectedItem: VideoItem?
        get() = selectedTemplate?.second

    fun isLoading() = loadingLiveData.value == true

    fun setLoading(loading: Boolean) = loadingLiveData.postValue(loading)

    private fun showError(error: AIEffectErrorInfo) {
        AdLog.log(Log.ERROR, StringDecoder.decode("", ""), "${StringDecoder.decode("", "")}${error.serverMsg}", null)
        messageLiveData.postValue(error.toastMsg)
        // Re-posting the current selection lets observers restore their selected state after the
        // error.
        reselectCurrent()
    }

    fun cancelSave() {
        if (!isLoading()) return
        // isActive and cancel act on the scope itself; loading is cleared only when an active
        // scope was actually cancelled.
        scope?.run {
            if (isActive) {
                AdLog.log(TAG, StringDecoder.decode("", ""))
                cancel()
                setLoading(false)
            }
        }
    }

    fun reportSelectedTrack() {
        selectedTemplate?.run {
            val trackInfo = VideoEffectTrackInfo(
                second.lockType,
                "${StringDecoder.decode("", "")}${second.name}",
                StringDecoder.decode("", ""),
                second.name ?: "",
                "",
                ""
            )
            EventTracker.trackEvent(StringDecoder.decode("", ""), trackInfo)
        }
    }

    fun reportEmptyTrack() {
        val trackInfo = VideoEffectTrackInfo(
            0,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            "",
            ""
        )
        EventTracker.trackEvent(StringDecoder.decode("", ""), trackInfo)
    }

    private fun findSelectedIndex(items: List<AIEffectClassifyInfoItem>) {
        if (items.isEmpty()) return
        // The first item with a matching id wins, and indexOf returns the position of its first
        // equal element; with no match nothing is posted.
        items.firstOrNull { it.id == selectedId }?.run {
            indexLiveData.postValue(items.indexOf(this))
        }
    }

    private fun reselectCurrent() {
        selectedTemplate?.run {
            selectTemplate(first, second)
        }
    }

    fun selectTemplate(templateFaceId: String, item: VideoItem) {
        val pair = templateFaceId to item
        selectedTemplate = pair
        selectedLiveData.postValue(pair)
    }

    fun postMessage(message: String) {
        messageLiveData.postValue(message)
    }

    fun cacheBase64(templateFaceId: String, base64: String) {
        base64Cache[templateFaceId] = base64
    }

    private fun putSaveState(templateFaceId: String, state: VolcEngineSaveState) {
        saveStateMap[templateFaceId] = state
    }

    private fun postSaveState(state: VolcEngineSaveState) {
        saveStateLiveData.postValue(state)
    }

    private fun getSaveState(templateFaceId: String) =
        saveStateMap[templateFaceId] ?: VolcEngineSaveState.FAILED


    fun getBase64(templateFaceId: String): String {
        return base64Cache[templateFaceId] ?: ""
    }

    fun postImagePath(imagePath: String) {
        imagePathLiveData.postValue(imagePath)
    }

    /**
     * Uses setValue, so it must be called on the main thread. true saves the shown image and shows
     * the cached original; false restores the saved one, or an empty path if none was saved.
     */
    fun setShowOriginal(showOriginal: Boolean) {
        if (showOriginal) {
            backupImage = imagePathLiveData.value
            imagePathLiveData.value = getBase64(LOCAL_KEY)
        } else {
            imagePathLiveData.value = backupImage ?: ""
        }
    }

    /**
     * Must run on the main thread because it calls setValue. The serializable extra must be a
     * LocalFile, otherwise the cast throws.
     */
    fun loadFromIntent(intent: Intent) {
        // 获取用户传入的数据
        val localFile = intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
        val file = FileUtils.getFileByPath(localFile.path)
        // NO_WRAP keeps the Base64 on one line, matching the flag used when decoding in
        // saveFileFromBase64.
        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        cacheBase64(LOCAL_KEY, base64)
        // Marking the source SAVED stops it from being written again as a result.
        putSaveState(LOCAL_KEY, VolcEngineSaveState.SAVED)
        imagePathLiveData.value = base64
        selectedId = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        fromPage = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        faceShape = localFile.faceShape
        loadClassifyItems()
    }

    private fun loadClassifyItems() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            AIEffectClassifyInfoRequest(1, 23, 7),
            object : HttpCallback<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                override fun onSuccess(result: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    val items = result.data ?: emptyList()
                    classifyItemsLiveData.postValue(items)
                    findSelectedIndex(items)
                }
            }, {
                // On failure an empty list is still posted so observers leave their waiting state;
                // the index is not touched.
                classifyItemsLiveData.postValue(emptyList())
            })
    }

    /**
     * Returns the faceId of the first element of a JSON array of FuseFaceTemplateInfoItem. Blank
     * input gives an empty id, and LOCAL_KEY passes through unchanged. Invalid JSON or an empty
     * array throws inside the try, is logged and gives an empty id.
     */
    private fun parseFaceId(url: String): String {
        if (isNullOrEmpty(url)) return ""
        if (url == LOCAL_KEY) return LOCAL_KEY
        return try {
            val list = Gson().fromJson<List<FuseFaceTemplateInfoItem>>(
                JsonParser.parseString(url).asJsonArray,
                object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            )
            list[0].faceId ?: ""
        } catch (e: Exception) {
            AdLog.log(StringDecoder.decode("", ""), "${StringDecoder.decode("", "")}$url")
            ""
        }
    }

    fun processSelection() {
        val root = selectedTemplate ?: return
        val faceId = parseFaceId(root.second.extraJsonUrl ?: "")
        // Selecting the source image itself only shows a message and saves nothing.
        if (faceId == LOCAL_KEY) {
            postMessage(StringDecoder.decode("", ""))
            return
        }
        val saveState = getSaveState(faceId)
        // Both SUCCESS and SAVED mean the file already exists, so no second copy is written.
        if (saveState == VolcEngineSaveState.SUCCESS || saveState == VolcEngineSaveState.SAVED) {
            // 保存过了
            postSaveState(VolcEngineSaveState.SAVED)
            trackEffectSave(false, StringDecoder.decode("", ""), root.second)
            return
        }
        // 未保存过
        // 获取保存数据
        val base64 = getBase64(faceId)
        // With no cached Base64 the face id is stored as FAILED. FAILED is not treated as saved,
        // so a later call after cacheBase64 retries the write.
        if (isNullOrEmpty(base64)) {
            val fail = VolcEngineSaveState.FAILED
            postSaveState(fail)
            trackEffectSave(false, StringDecoder.decode("", ""), root.second)
            putSaveState(faceId, fail)
            return
        }
        // Runs on viewModelScope, not scope, so cancelSave does not stop this write.
        viewModelScope.launch {
            val success = saveFileFromBase64(StringDecoder.decode("", ""), base64)
            val state = if (success) {
                VolcEngineSaveState.SUCCESS
            } else {
                VolcEngineSaveState.FAILED
            }
            postSaveState(state)
            putSaveState(faceId, state)
            val errorMsg = if (success) {
                null
            } else {
                StringDecoder.decode("", "")
            }
            // Reads the selection current when the write finishes, which can differ from root if
            // the user switched templates meanwhile.
            trackEffectSave(success, errorMsg, selectedTemplate!!.second)
        }
    }

    /**
     * The file name is the save directory string, an underscore, the current time in milliseconds
     * and endWith. Any exception, including malformed Base64 from decode, yields false. The media
     * broadcast runs only after the stream is closed.
     */
    private suspend fun saveFileFromBase64(
        endWith: String,
        base64Str: String
    ) = withContext(AppDispatchers.IO) {
        val destDir: String = AppFileUtils.getSaveDir()
        AppFileUtils.createOrExistsDir(destDir)
        val audioName: String = destDir + "_" + System.currentTimeMillis() + endWith
        val outFile: File = File(audioName)
        return@withContext try {
            val fos = FileOutputStream(outFile)
            val base64Bytes = Base64.decode(base64Str, Base64.NO_WRAP)
            fos.write(base64Bytes)
            fos.flush()
            fos.close()
            ViewCaptureHelper.broadcastFileAdded(outFile.absolutePath)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Converts the throwable to an AIEffectErrorInfo and routes it through showError, which logs,
     * posts the toast and re-posts the selection.
     */
    fun handleError(e: Throwable) {
        val receiptResult = TCNetHelper.toErrorResult(e, StringDecoder.decode("", ""))
        showError(receiptResult)
    }

    fun handleVisualError(e: TCVisualError) {
        val receiptResult = TCNetHelper.toVisualErrorResult(e, StringDecoder.decode("", ""))
        showError(receiptResult)
    }

    /**
     * The event name is a fixed prefix plus a success or failure suffix; errorMsg stays null on
     * success.
     */
    private fun trackEffectSave(success: Boolean, errorMsg: String? = null, item: VideoItem) {
        val name = if (success) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val trackInfo = VideoEffectTrackInfo(
            item.lockType,
            "${StringDecoder.decode("", "")}${item.name}",
            StringDecoder.decode("", ""),
            item.name ?: "",
            "",
            ""
        )
        EventTracker.trackEvent("${StringDecoder.decode("", "")}$name", trackInfo, errorMsg)
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        // key of the user's own (original) image
        @JvmField
        val LOCAL_KEY = StringDecoder.decode("", "")
    }
}
