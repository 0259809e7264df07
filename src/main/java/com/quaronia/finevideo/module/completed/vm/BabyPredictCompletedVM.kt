/*
 * Holds the state of a finished baby-prediction screen and runs a two-step remote image pipeline.
 * loadFromIntent parses a BabyPredictInfo from a JSON extra, sets the selected gender and stores
 * the completed image path for that gender. requestImageFaceFusion Base64-encodes one parent photo
 * and sends it for face fusion using that gender's project, model and template-face ids. A fused
 * image is passed to requestConvert, which requests a second transform, writes the decoded result
 * to disk and publishes its path through selectedImage. Every error goes through handleResult,
 * which logs it, tracks an event and posts toast text.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLog
import unnamed.AIEffectErrorInfo
import unnamed.AppDispatchers
import unnamed.EventTracker
import unnamed.StringDecryptor
import unnamed.ViewCaptureHelper
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty

class BabyPredictCompletedVM : ViewModel() {

    /**
     * True means girl. loadFromIntent overwrites it, and so does updateImagePath after each
     * successful conversion.
     */
    var selectGirl = true

    /**
     * The mutable holders stay private, and only the read-only views below are exposed.
     */
    private val babyPredictInfoLiveData = MutableLiveData<BabyPredictInfo?>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    val babyPredictInfoData: LiveData<BabyPredictInfo?>
        get() = babyPredictInfoLiveData

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * Null until loadFromIntent assigns it. While it is null, every id and path read in
     * requestImageFaceFusion becomes empty and the request stops at the file check.
     */
    var babyPredictInfo: BabyPredictInfo? = null

    var pageTag: String = StringDecryptor.decrypt("", "")

    private fun errorSource(): String = StringDecryptor.decrypt("", "")

    /**
     * 处理错误结果
     */
    private fun handleResult(errorInfo: AIEffectErrorInfo) {
        // Every error path ends here: the server message is logged, then postResultMessage tracks
        // it and posts the toast text.
        AdLog.error(
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", "") + errorInfo.serverMsg
        )
        postResultMessage(errorInfo)
    }

    /**
     * Converts a service-reported error into an AIEffectErrorInfo tagged with errorSource() before
     * the shared handling.
     */
    private fun handleVisualError(visualError: TCVisualError) {
        handleResult(TCNetHelper.toVisualErrorResult(visualError, errorSource()))
    }

    /**
     * Same as handleVisualError, but for exceptions caught in either request scope's catch block.
     */
    private fun handleException(throwable: Throwable) {
        handleResult(TCNetHelper.toErrorResult(throwable, errorSource()))
    }

    /**
     * 将文件转换为Base64字符串
     *
     * @param filePath 文件路径
     * @return Base64字符串
     */
    private fun encodeFileToBase64(filePath: String): String {
        // Reads the bytes through a Uri from UriUtils. NO_WRAP keeps the output on one line, and 3
        // input bytes become 4 Base64 characters.
        val file = File(filePath)
        val uri: Uri = UriUtils.file2Uri(file)
        val fileBytes = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(fileBytes, Base64.NO_WRAP)
    }

    /**
     * 上报并发送错误信息
     */
    private fun postResultMessage(errorInfo: AIEffectErrorInfo) {
        // trackEvent skips tracking when there is no current track info, but the toast is posted
        // either way.
        trackEvent(StringDecryptor.decrypt("", ""), message = errorInfo.serverMsg)
        toastLiveData.postValue(errorInfo.toastMsg)
    }

    //请求人脸融合
    fun requestImageFaceFusion(selectGirl: Boolean): AndroidScope = scopeNetLife(AppDispatchers.mainDispatcher) {
        loadingLiveData.postValue(true)
        // A girl request prefers the mother's photo and a boy request the father's. If the
        // preferred path is empty, it falls back to the father's path, or the mother's when the
        // father's is null. Example: selectGirl is true, motherFilePath is empty and
        // fatherFilePath is "/a.jpg", so the result is "/a.jpg".
        val originImg = if (selectGirl && isNotEmpty(babyPredictInfo?.motherFilePath)) {
            babyPredictInfo?.motherFilePath.orEmpty()
        } else if (!selectGirl && isNotEmpty(babyPredictInfo?.fatherFilePath)) {
            babyPredictInfo?.fatherFilePath.orEmpty()
        } else {
            babyPredictInfo?.fatherFilePath ?: babyPredictInfo?.motherFilePath.orEmpty()
        }
        //从绑定的特效中找到 模板id和模特id

        val varProjectId = if (selectGirl) {
            babyPredictInfo?.girlProjectId.orEmpty()
        } else {
            babyPredictInfo?.boyProjectId.orEmpty()
        }

        val modelId = if (selectGirl) {
            babyPredictInfo?.girlModelId.orEmpty()
        } else {
            babyPredictInfo?.boyModelId.orEmpty()
        }

        val effectTemplateUserFaceId =
            if (selectGirl) babyPredictInfo?.girlTemplateFaceId.orEmpty() else babyPredictInfo?.boyTemplateFaceId.orEmpty()

        // A missing or invalid source file ends the request quietly: it writes one log line and
        // resets loading, with no toast.
        if (isNullOrEmpty(originImg) || !FileUtils.isValidFile(originImg)) {
            AdLog.info(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")
            )
            loadingLiveData.postValue(false)
            return@scopeNetLife
        }

        AdLog.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))

        val base64Str = encodeFileToBase64(originImg)
        val mergeInfos = listOf(
            MergeInfo(
                effectTemplateUserFaceId,
                base64Str
            )
        )

        // 图片换脸
        val mergeResponse = TCNetHelper.requestImageFaceFusionService(
            mergeInfos,
            modelId,
            varProjectId
        )

        //解析返回的结果
        val responseData = mergeResponse.response
        // The response carries either a fused image or an error, checked in that order.
        val newImage = responseData.fusedImage
        val visualError = responseData.error

        // On success, loading stays true here. requestConvert's finally block clears it when the
        // second step ends.
        if (newImage != null) {
            //融合成功，继续请求转换
            requestConvert(selectGirl, newImage)
        } else if (visualError != null) {
            AdLog.error(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "") + visualError.code +
                    StringDecryptor.decrypt("", "") + visualError.message
            )
            handleVisualError(visualError)
            loadingLiveData.postValue(false)
        }
    }.catch {
        // Catches anything thrown above, including from encoding or the fusion request, and clears
        // loading.
        handleException(it)
        loadingLiveData.postValue(false)
    }

    /**
     * Both start with an empty string. They are property initialisers, so they are set during
     * construction, before any method can post to them.
     */
    private val toastLiveData = UnPeekLiveData("")
    private val selectedImageLiveData = UnPeekLiveData("")

    val toast: ProtectedUnPeekLiveData<String>
        get() = toastLiveData

    val selectedImage: ProtectedUnPeekLiveData<String>
        get() = selectedImageLiveData

    //保存女生图片路径
    var girlImagePath: String? = null

    //保存男生图片路径
    var boyImagePath: String? = null

    //保存原图、结果图路径
    private fun updateImagePath(isGirl: Boolean, imagePath: String) {
        AdLog.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + imagePath)
        // A successful conversion also updates selectGirl, so the selection follows the last
        // result shown.
        selectGirl = isGirl
        if (isGirl) {
            girlImagePath = imagePath
        } else {
            boyImagePath = imagePath
        }
        // Observers of selectedImage receive the saved path. They receive an empty string if
        // saveFileFromBase64 failed.
        selectedImageLiveData.postValue(imagePath)
    }

    // 将融合结果转换并保存
    private fun requestConvert(isGirl: Boolean, originImg: String) =
        scopeNetLife(AppDispatchers.mainDispatcher) {
            AdLog.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            // The effect id comes from StringDecryptor rather than from babyPredictInfo, so it is
            // the same for both genders.
            val effectId = StringDecryptor.decrypt("", "")
            // 构建请求体
            val requestBody = TCNetHelper.buildChangeAgeRequest(originImg, 8)

            val apiResponse = TCNetHelper.requestFTService(effectId, requestBodyJson = requestBody)

            val getNewImageResponse = apiResponse.response
            val newImage = getNewImageResponse.resultImage
            val visualError = getNewImageResponse.error
            if (newImage != null) {
                AdLog.info(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                // 将生成结果保存输出
                val resultImagePath = saveFileFromBase64(newImage)
                updateImagePath(isGirl, resultImagePath)
            } else if (visualError != null) {
                handleVisualError(visualError)
            }
        }.catch {
            handleException(it)
        }.finally {
            // Runs after success, error or exception, so every fusion that reached requestConvert
            // ends with loading false.
            loadingLiveData.postValue(false)
        }


    fun loadFromIntent(intent: Intent) {
        try {
            // A missing extra becomes "", which Gson parses to null. babyPredictInfo is then null
            // and selectGirl falls back to true.
            val json = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
            babyPredictInfo = Gson().fromJson(json, BabyPredictInfo::class.java)
            selectGirl = babyPredictInfo?.isSelectGirl ?: true
            if (selectGirl) {
                // The completed image is stored only under the selected gender. The other path
                // stays null until a conversion fills it.
                girlImagePath = babyPredictInfo?.completedFilePath
            } else {
                boyImagePath = babyPredictInfo?.completedFilePath
            }
            babyPredictInfoLiveData.postValue(babyPredictInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            // A parse failure posts null to observers, while babyPredictInfo keeps its previous
            // value.
            babyPredictInfoLiveData.postValue(null)
        }
    }

    private suspend fun saveFileFromBase64(base64Str: String): String {
        return withContext(AppDispatchers.mainDispatcher) {
            val saveDir = FileUtils.getSaveDirectory()
            // The name includes the current time in milliseconds, so two saves get distinct files
            // unless they fall in the same millisecond.
            val fileName = StringDecryptor.decrypt("", "") + System.currentTimeMillis() + StringDecryptor.decrypt("", "")
            val filePath = saveDir + java.io.File.separator + fileName
            val file = java.io.File(filePath)
            try {
                val fos = java.io.FileOutputStream(file)
                // Decodes with the same NO_WRAP flag used in encodeFileToBase64. Invalid input
                // throws, and the catch turns that into an empty path.
                val decodedBytes = android.util.Base64.decode(base64Str, android.util.Base64.NO_WRAP)
                fos.write(decodedBytes)
                fos.flush()
                fos.close()
                filePath
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    fun trackEvent(event: String, message: String = "") {
        // Does nothing when there is no current track info.
        val trackInfo = EventTracker.currentTrackInfo()
        if (trackInfo != null) {
            EventTracker.track(event, trackInfo, message)
        }
    }

    /**
     * Copies the stored girl result to a new media file and announces it to the media library.
     * Does nothing while girlImagePath is null.
     */
    fun saveGirlImageAsync() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        girlImagePath?.let {
            // 如果有新的路径，则保存新的图片
            val mediaFile = FileUtils.generateFileName(StringDecryptor.decrypt("", ""))
            val resultFile = File(it)
            FileUtils.copyFile(resultFile, mediaFile)
            //同步媒体库
            ViewCaptureHelper.broadcastFileAdded(mediaFile)
        }
    }

    /**
     * Same as saveGirlImageAsync, but reads boyImagePath.
     */
    fun saveBoyImageAsync() = viewModelScope.launch(AppDispatchers.mainDispatcher) {
        boyImagePath?.let {
            // 如果有新的路径，则保存新的图片
            val mediaFile = FileUtils.generateFileName(StringDecryptor.decrypt("", ""))
            val resultFile = File(it)
            FileUtils.copyFile(resultFile, mediaFile)
            //同步媒体库
            ViewCaptureHelper.broadcastFileAdded(mediaFile)
        }
    }
}
