/*
 * Builds a result image from one of two parent photos. requestBabyList must run first: it fills
 * videoItems with templates. requestImageFaceFusion then picks one random template from each of
 * two memberTag groups and records their face IDs and URLs. It chooses one set and one photo by
 * primarySlot and sends a face-fusion request. A fused image is passed to requestConvert, which
 * makes a second request, decodes the returned image to a file and posts the path on
 * resultLiveData. Errors become a tracking event plus a toastMessage, and loading brackets the
 * whole chain.
 */
package com.quaronia.finevideo.module.making.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoCategoryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLog
import unnamed.AIEffectErrorInfo
import unnamed.AppDispatchers
import unnamed.EventTracker
import unnamed.HttpCallback
import unnamed.StringDecryptor
import unnamed.StringHelper

class BabyPredictEditVM : ViewModel() {
    /**
     * Set only together with sourceBase64 through updateSourceFile; targetFile and targetBase64
     * follow the same pairing through updateTargetFile.
     */
    var sourceFile: LocalFile? = null
    var sourceBase64: String? = null
    var targetFile: LocalFile? = null
    var targetBase64: String? = null
    var selectedCategory: String = StringDecryptor.decrypt("", "")
    /**
     * Receives the saved path when primarySlot is true at the moment the result arrives;
     * altResultPath receives it otherwise.
     */
    var resultPath: String? = null
    var altResultPath: String? = null
    var autoSelectFirst: Boolean = true

    // true: use primary set; false: use secondary set
    var primarySlot: Boolean = true
    /**
     * Overwritten by requestImageFaceFusion only when the picked template's JSON parses to a
     * non-empty list; otherwise the earlier value stays.
     */
    var secondaryFaceId: String? = StringDecryptor.decrypt("", "")
    var primaryFaceId: String? = StringDecryptor.decrypt("", "")
    /**
     * These four URLs are overwritten on every fusion request, with null turned into an empty
     * string.
     */
    var primaryConfigUrl: String? = StringDecryptor.decrypt("", "")
    var primaryUiUrl: String? = StringDecryptor.decrypt("", "")

    var secondaryConfigUrl: String? = StringDecryptor.decrypt("", "")
    var secondaryUiUrl: String? = StringDecryptor.decrypt("", "")

    /**
     * Replaced as a whole only when the list response has a first video with non-empty templates;
     * otherwise it keeps its old contents.
     */
    val videoItems: MutableList<VideoItem> = ArrayList()

    /**
     * 发送预测请求，并处理预测结果
     */
    fun requestImageFaceFusion () = scopeNetLife(AppDispatchers.mainDispatcher) {
        // Every exit clears this again: the two early returns, the error branch, the catch below,
        // or the finally in requestConvert.
        loading.postValue(true)

        // 按 memberTag 分组后随机抽取，下标越界则取第一条
        val items = videoItems
        val maleItems = items.filter { it.memberTag == StringDecryptor.decrypt("", "") }
        val femaleItems = items.filter { it.memberTag == StringDecryptor.decrypt("", "") }

        // nextInt(size + 1) yields 0..size, and index size is out of range, so getOrElse falls
        // back to item 0. With 3 items, index 3 maps to item 0, so item 0 is picked with chance
        // 2/4 and each other item with 1/4.
        val mIdx = Random.nextInt(maleItems.size + 1)
        val fIdx = Random.nextInt(femaleItems.size + 1)

        val pickedMale = maleItems.getOrElse(mIdx) { maleItems[0] }
        val pickedFemale = femaleItems.getOrElse(fIdx) { femaleItems[0] }

        // parse ID for both
        val maleList = parseFaceTemplates(pickedMale.extraJsonUrl)
        // Only the first template of the parsed list supplies the face ID.
        if (maleList.isNotEmpty()) {
            primaryFaceId = maleList.first().faceId.orEmpty()
        }
        val femaleList = parseFaceTemplates(pickedFemale.extraJsonUrl)
        if (femaleList.isNotEmpty()) {
            secondaryFaceId = femaleList.first().faceId.orEmpty()
        }

        primaryConfigUrl = pickedMale.configJsonUrl.orEmpty()
        primaryUiUrl = pickedMale.uiJsonUrl.orEmpty()
        secondaryConfigUrl = pickedFemale.configJsonUrl.orEmpty()
        secondaryUiUrl = pickedFemale.uiJsonUrl.orEmpty()

        // Only one set is sent per request, so switching primarySlot and calling again produces
        // the other result.
        val configUrl = if (primarySlot) primaryConfigUrl.orEmpty() else secondaryConfigUrl.orEmpty()
        val uiUrl = if (primarySlot) primaryUiUrl.orEmpty() else secondaryUiUrl.orEmpty()
        val faceId = if (primarySlot) primaryFaceId.orEmpty() else secondaryFaceId.orEmpty()

        // The primary slot prefers the source photo and the secondary slot prefers the target
        // photo. If the preferred file is null, the else branch tries target, then source. For
        // example, primarySlot true with sourceFile null uses targetFile.
        val picPath = when {
            primarySlot && sourceFile != null -> sourceFile!!.path
            !primarySlot && targetFile != null -> targetFile!!.path
            else -> (targetFile ?: sourceFile)?.path.orEmpty()
        }
        // An empty or missing path stops the request after logging, with no toast shown to the
        // user.
        if (StringHelper.isEmpty(picPath)) {
            AdLog.log(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            loading.postValue(false)
            return@scopeNetLife
        }

        if (!FileUtils.isFileExists(picPath)) {
            AdLog.log(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            loading.postValue(false)
            return@scopeNetLife
        }

        AdLog.log(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        val picBase64 = encodeFileToBase64(picPath)
        // 发起请求
        TCNetHelper.requestImageFaceFusionService(listOf(MergeInfo(faceId, picBase64)), uiUrl, configUrl).let { res ->
            val resultImage = res.response.fusedImage
            val resultError = res.response.error
            // A fused image hands off to requestConvert, which then owns clearing loading; an
            // error is logged, reported and clears loading here.
            if (resultImage != null) {
                requestConvert(resultImage)
            } else if (resultError != null) {
                AdLog.logError(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + resultError.code + StringDecryptor.decrypt("", "") + resultError.message)
                onVisualError(resultError)
                loading.postValue(false)
            }
        }
    }.catch {
        // Exceptions thrown anywhere in the request scope are reported the same way as network
        // failures.
        onNetworkError(it)
        loading.postValue(false)
    }

    /**
     * Parses the given string itself as JSON array text. Any exception, such as null input,
     * non-array JSON or a field mismatch, yields an empty list.
     */
    private fun parseFaceTemplates(extraJsonUrl: String?): List<FuseFaceTemplateInfoItem> {
        return try {
            val jsonArray = JsonParser.parseString(extraJsonUrl).asJsonArray // 解析为 JsonArray
            // The TypeToken subclass keeps the generic list type at runtime, so Gson can build
            // FuseFaceTemplateInfoItem elements instead of raw maps.
            val listType = FaceTemplateListType().type
            Gson().fromJson<List<FuseFaceTemplateInfoItem>>(jsonArray, listType)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 发送转换请求，并处理结果
     * @param originImg String 原图
     */
    private fun requestConvert(originImg: String) = scopeNetLife(AppDispatchers.mainDispatcher) {
        AdLog.log(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))

        // 网络请求
        val requestType = StringDecryptor.decrypt("", "")
        val content = TCNetHelper.buildChangeAgeRequest(originImg, 8)
        TCNetHelper.requestFTService(requestType, requestBodyJson = content).let { res ->
            val resultImage = res.response.resultImage
            val resultError = res.response.error
            // On success the decoded file path is stored. saveFileFromBase64 returns an empty
            // string on a write failure, and that value is still passed to onResultReady.
            if (resultImage != null) {
                AdLog.log(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))

                // 保存到本地，并且更新
                val path = saveFileFromBase64(resultImage)
                onResultReady(path)
            } else if (resultError != null) {
                onVisualError(resultError)
            }
        }
    }.catch {
        onNetworkError(it)
    }.finally {
        // Runs after success, visual error or exception, so the spinner started by
        // requestImageFaceFusion always ends here once conversion begins.
        loading.postValue(false)
    }

    companion object {
        /**
         * JvmField exposes the tag as a plain static field to Java callers.
         */
        @JvmField
        val LOG_TAG = StringDecryptor.decrypt("", "")
    }

    private fun getRequestTag() = StringDecryptor.decrypt("", "")

    /**
     * The file name is the save directory plus a prefix, the current milliseconds and a suffix.
     * Two saves in the same millisecond would share a name.
     */
    private suspend fun saveFileFromBase64(base64Str: String): String = withContext(AppDispatchers.mainDispatcher) {
        val targetPath = FileUtils.getSaveDir() + File.separator + StringDecryptor.decrypt("", "") + System.currentTimeMillis() + StringDecryptor.decrypt("", "")
        val file = File(targetPath)
        try {
            val fos = FileOutputStream(file)
            // NO_WRAP matches the flag used by encodeFileToBase64 when decoding the server's image
            // text.
            fos.write(Base64.decode(base64Str, Base64.NO_WRAP))
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext ""
        }

        return@withContext targetPath
    }

    /**
     * The slot is read when the result arrives, not when the request started.
     */
    private fun onResultReady(targetPath: String) {
        AdLog.log(LOG_TAG, StringDecryptor.decrypt("", "") + targetPath)
        if (primarySlot) {
            resultPath = targetPath
        } else {
            altResultPath = targetPath
        }
        resultLiveData.postValue(targetPath)
    }

    private fun onNetworkError(it: Throwable) {
        // Network failures and visual errors share the same request tag and funnel into
        // logAndReportError.
        logAndReportError(TCNetHelper.toErrorResult(it, getRequestTag()))
    }

    private fun onVisualError(error: TCVisualError) {
        logAndReportError(TCNetHelper.toVisualErrorResult(error, getRequestTag()))
    }

    private fun logAndReportError(errorResult: AIEffectErrorInfo) {
        AdLog.logError(LOG_TAG, StringDecryptor.decrypt("", "") + errorResult.serverMsg)
        reportError(errorResult)
    }

    /**
     * The tracking event and log carry serverMsg, while the user sees toastMsg.
     */
    private fun reportError(errorResult: AIEffectErrorInfo) {
        sendTrackEvent(StringDecryptor.decrypt("", ""), errorResult.serverMsg)
        toastMessage.postValue(errorResult.toastMsg)
    }


    fun sendTrackEvent(code: String, message: String = "") {
        // Does nothing when there is no current tracking info.
        EventTracker.currentTrackInfo()?.let {
            EventTracker.trackEvent(code, it, message)
        }
    }

    private val toastMessage = UnPeekLiveData("")
    /**
     * Callers get the protected type, so only this ViewModel can post values.
     */
    fun toastMessage(): ProtectedUnPeekLiveData<String> {
        return toastMessage
    }

    private val loading = MutableLiveData<Boolean>()
    fun loading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Only the first video's templates are kept. On failure the stack trace is printed and
     * videoItems keeps its previous contents.
     */
    fun requestBabyList(classifyId: String) = viewModelScope.launch(AppDispatchers.mainDispatcher) {


        RetrofitHelper.request(StringDecryptor.decrypt("", ""), VideoListRequest(1, 20, classifyId, false), object: HttpCallback<HttpResultList<VideoCategoryResponse>>() {
            override fun onSuccess(result: HttpResultList<VideoCategoryResponse>) {

                // Guards against an empty list or a null first entry before reading its templates.
                if (!result.data.videos.isNullOrEmpty() && result.data.videos[0] != null) {
                    if (!result.data.videos[0].videoTemplates.isNullOrEmpty()) {
                        videoItems.clear()
                        videoItems.addAll(result.data.videos[0].videoTemplates)
                    }
                }
            }

        }, {
            it.printStackTrace()
        }
        )
    }

    class FaceTemplateListType : TypeToken<List<FuseFaceTemplateInfoItem>>()
    private val resultLiveData = UnPeekLiveData("")
    /**
     * Emits the saved path, or an empty string when saving failed.
     */
    fun resultLiveData(): ProtectedUnPeekLiveData<String> {
        return resultLiveData
    }

    fun isValidGender(gender: Int): Boolean {
        // The range is inclusive at both ends: 0 and 100 pass, 101 fails.
        return gender in 0..100
    }

    /**
     * Reads and encodes the whole file right away on the calling thread.
     */
    fun updateTargetFile(file: LocalFile) {
        this.targetFile = file
        this.targetBase64 = encodeFileToBase64(file.path)
    }

    fun updateSourceFile(file: LocalFile) {
        this.sourceFile = file
        this.sourceBase64 = encodeFileToBase64(file.path)
    }

    fun buildInfoJson(completedFilePath: String): String {

        // The target photo is recorded as the father path and the source as the mother path. The
        // primary set fills the girl fields and the secondary set the boy fields, with
        // isSelectGirl taken from primarySlot.
        val info = BabyPredictInfo(
            fatherFilePath = targetFile?.path,
            motherFilePath = sourceFile?.path,
            completedFilePath = completedFilePath,
            girlTemplateFaceId = primaryFaceId,
            girlModelId = primaryUiUrl,
            girlProjectId = primaryConfigUrl,
            boyTemplateFaceId = secondaryFaceId,
            boyModelId = secondaryUiUrl,
            boyProjectId = secondaryConfigUrl,
            isSelectGirl = primarySlot
        )
        return Gson().toJson(info)
    }

    fun hasValidFile(): Boolean {
        // True when either stored file still exists on disk, checked target first.
        return (targetFile != null && FileUtils.isFileExists(targetFile!!.path)) ||
               (sourceFile != null && FileUtils.isFileExists(sourceFile!!.path))
    }
    private fun encodeFileToBase64(filePath: String): String {
        val file = File(filePath)
        // Reads the bytes through a file Uri and Base64-encodes them without line breaks, as the
        // request body expects a single line.
        val bytes = UriUtils.uri2Bytes(UriUtils.file2Uri(file))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

}
