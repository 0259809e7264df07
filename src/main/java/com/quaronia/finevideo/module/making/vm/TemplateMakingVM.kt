/*
 * Runs one face-fusion making session from the screen's Intent to a saved result file. parseIntent
 * reads a serialized FaceMakingInfo plus preview and save flags, posts a cover, then starts either
 * a single image request or a video job. The image path writes the returned base64 image to a
 * private file. The video path submits a job, polls its status with shrinking delays until it
 * finishes, fails or times out, then downloads the video. Both paths end in convertSuccess, and
 * every failure ends in postError, which feeds the message LiveData; retryCount, retryDelay,
 * elapsedTime, jobId and isFinished are shared across these steps.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import retrofit2.HttpException
import kotlin.math.ceil
import kotlin.math.max
import unnamed.AdLog
import unnamed.AccountSession
import unnamed.AIEffectErrorInfo
import unnamed.EventTracker
import unnamed.HttpCallback
import unnamed.StringDecryptor
import unnamed.StringHelper
import unnamed.ViewCaptureHelper

class TemplateMakingVM : ViewModel() {
    companion object {
        @JvmField
        val TAG = StringDecryptor.decrypt("", "")
        /**
         * Compared only in the polling branch against elapsedTime, which sums scheduled delays
         * rather than wall-clock time, so it caps the total planned waiting at 30 s.
         */
        const val TIMEOUT_MS = 30000L
    }

    val hints = arrayOf(
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
    )
    /**
     * Set to true only when a poll reports status 7; checkCancelTCVideoFaceFusionJob reads it to
     * skip cancelling a finished job.
     */
    var isFinished: Boolean = false
    /**
     * Grows by each wait in the submit and poll steps and is not reset when a retry restarts the
     * job, so retries share one timeout budget.
     */
    var elapsedTime: Long = 0
    /**
     * First set from the server's time estimate after submission, then halved on each unfinished
     * poll.
     */
    var retryDelay: Long = 0
    var faceMakingInfo: FaceMakingInfo? = null
    private var intentJson = ""
    var isPreview = false
    var saveToPublic = false
    /**
     * Filled from the submit response; every poll and any cancel use it.
     */
    var jobId: String = ""
    private val playResponseLive = MutableLiveData<PlayResponse>()
    val playResponse: LiveData<PlayResponse> get() = playResponseLive
    private val coverLive = MutableLiveData<String?>()
    val cover: LiveData<String?> get() = coverLive
    private val messageLive = UnPeekLiveData<String>("")
    val message: ProtectedUnPeekLiveData<String> get() = messageLive
    private val videoPathLive = UnPeekLiveData<String>("")
    val videoPath: ProtectedUnPeekLiveData<String> get() = videoPathLive
    private val publicPathLive = UnPeekLiveData<String>("")
    val publicPath: ProtectedUnPeekLiveData<String> get() = publicPathLive
    var mode = 0
    /**
     * Counts restarts made by commonHandleTCRequestError; it is shared by the image and video
     * paths and by the submit and query steps, and it is never lowered.
     */
    var retryCount = 0
    private var maxRetryCount: Int = 2
    /**
     * Overrides the field initializer: 3 restarts are allowed when ads are shown, otherwise 2.
     */
    init {
        maxRetryCount = if (AccountSession.shouldShowAd()) {
            3
        } else {
            2
        }
    }

    //解析由上个页面传递的intent参数
    fun parseIntent(intent: Intent) {
        // Any exception here, including a malformed JSON extra, posts a message and starts
        // nothing. If Gson yields null, faceMakingInfo stays null and nothing starts or is posted.
        try {
            intentJson = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
            isPreview = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
            saveToPublic = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
            faceMakingInfo = Gson().fromJson(intentJson, FaceMakingInfo::class.java)
            // The cover request and the fusion request start together; neither waits for the
            // other.
            faceMakingInfo?.let { vmInfo ->
                updateCover(vmInfo.isVideo)
                startFaceFusion(vmInfo.isVideo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            messageLive.postValue(StringDecryptor.decrypt("", ""))
        }
    }

    private fun startFaceFusion(isVideo: Boolean) {
        // Also the re-entry point for delayed retries, so a retry reruns the whole image request
        // or submits a brand-new video job.
        faceMakingInfo ?: run {
            AdLog.logError(TAG, StringDecryptor.decrypt("", ""))
            return
        }
        if (!isVideo) {
            requestImageFaceFusion()
        } else {
            submitTCVideoFaceFusionJob()
        }
    }

    /**
     * Serialize faceMakingInfo to JSON
     */
    fun serializeFaceMakingInfo(): String {
        // Returns an empty string when there is no info to serialize.
        return try {
            faceMakingInfo?.let {
                Gson().toJson(it)
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            messageLive.postValue(StringDecryptor.decrypt("", ""))
            ""
        }
    }

    /**
     * Build merge info list from face list and template info
     * Returns empty list if faceMakingInfo is null or reading fails
     */
    private fun buildMergeInfos(): List<MergeInfo> {
        // Callers still submit the result when it is empty, because any failure while building
        // collapses the whole list to empty.
        faceMakingInfo ?: run {
            return listOf()
        }

        return try {
            val data: MutableList<MergeInfo> = mutableListOf()
            val vmInfo = faceMakingInfo
            vmInfo?.let {
                // With no template entries, only the first local face is sent, with a null faceId;
                // an empty localFaceList throws and yields an empty list.
                if (it.templateInfoList.isEmpty()) {
                    val base64 = encodeFileToBase64(vmInfo.localFaceList[0].filePath)
                    data.add(
                        MergeInfo(
                            null, base64
                        )
                    )
                } else {
                    // Faces pair with template entries by index, e.g. face 1 with template 1. A
                    // shorter templateInfoList throws and empties the list, and extra template
                    // entries are ignored.
                    for (i in it.localFaceList.indices) {
                        val base64 = encodeFileToBase64(it.localFaceList[i].filePath)
                        val faceId = it.templateInfoList[i].faceId
                        data.add(
                            MergeInfo(
                                faceId,
                                base64
                            )
                        )
                    }
                }
            }
            data
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * Submit face fusion job to service
     * Returns early if faceMakingInfo is null
     */
    private fun submitTCVideoFaceFusionJob(): AndroidScope = scopeLife {
        val vmInfo = faceMakingInfo ?: return@scopeLife

        reportEvent(StringDecryptor.decrypt("", ""))
        AdLog.logInfo(
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", "") + vmInfo.modelId + StringDecryptor.decrypt("", "") + vmInfo.projectId
        )

        // Reads and base64-encodes every face file inside this coroutine before the request is
        // sent.
        val mergeInfos = buildMergeInfos()
        val response = TCNetHelper.submitVideoFaceFusionJob(
            mergeInfos,
            vmInfo.modelId,
            vmInfo.projectId,
            vmInfo.templateWidthHeightPair,
            vmInfo.hasWatermark
        )
        AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + response)
        // A service error goes to commonHandleTCRequestError, which may restart the job; otherwise
        // the job id is kept and polling begins.
        if (response.response.error != null) {
            val errorCode = response.response.error!!.code
            val errorMsg = response.response.error!!.message
            AdLog.logError(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "") + errorCode + StringDecryptor.decrypt("", "") + errorMsg
            )

            commonHandleTCRequestError(response.response.error!!)
        }
        else {
            jobId = response.response.jobId ?: ""

            AdLog.logDebug(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "") + response.response.estimatedProcessTime + ""
            )

            // Waits two-thirds of the estimated time, rounded up to whole seconds. For example, an
            // estimate of 9 gives 9*2/3 = 6 → 6000 ms, and a missing estimate uses 10 → 6.67 →
            // 7000 ms.
            retryDelay = ceil((response.response.estimatedProcessTime
                ?: 10) * 2.0 / 3.0).toInt() * 1000L
            AdLog.logInfo(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "") + retryDelay + StringDecryptor.decrypt("", "") + elapsedTime + StringDecryptor.decrypt("", "")
            )
            // Here the wait happens first and is then added to elapsedTime; the first poll runs
            // only after it.
            delay(retryDelay)
            elapsedTime += retryDelay
            queryTCVideoFaceFusion()
        }
    }.catch {
        AdLog.logError(StringDecryptor.decrypt("", ""), it.toString())
        reportRequestError(it)
    }

    /**
     * Query face fusion job status
     * Retries or finishes based on task status and elapsed time
     */
    private fun queryTCVideoFaceFusion() {
        // Each poll opens a new scope and calls itself again, so the loop ends only through
        // success, an error, a timeout or an exception.
        scopeLife {
            AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + jobId)

            val response = TCNetHelper.queryVideoFaceFusionJob(
                jobId
            ).response
            AdLog.logDebug(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + response)
            if (response.error != null) {
                val errorCode = response.error!!.code
                val errorMsg = response.error!!.message
                AdLog.logError(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + errorCode + StringDecryptor.decrypt("", "") + errorMsg
                )

                commonHandleTCRequestError(response.error!!)
                return@scopeLife
            }
            // Used only for logging; the branches below test the raw jobStatusCode, so a null
            // status falls through to the retry branch rather than the -1 branch.
            val status = response.jobStatusCode ?: -1

            AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + status)

            val jobStatusCode = response.jobStatusCode
            // Status 7 marks success; the job is marked finished before the URL is checked, so an
            // empty URL still blocks a later cancel.
            if (jobStatusCode == 7) {
                isFinished = true
                AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                val videoFaceFusionOutput = response.videoFaceFusionOutput
                if (StringHelper.isNotEmpty(videoFaceFusionOutput?.videoUrl)) {
                    //Download video by url
                    downloadVideoToCache(response.videoFaceFusionOutput!!.videoUrl)
                } else {
                    postError(AIEffectErrorInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + response.requestId))
                }
            }
            else if (jobStatusCode == -1) {
                // Statuses -1 and 5 are posted as failures carrying the service requestId.
                postError(AIEffectErrorInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + response.requestId))
            } else if (jobStatusCode == 5) {
                postError(AIEffectErrorInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + response.requestId))
            } else {
                // The check runs before the next delay is added, so the last wait can push the
                // total past 30 s.
                if (elapsedTime > TIMEOUT_MS) {
                    AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    postError(
                        AIEffectErrorInfo(
                            StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", "")
                        )
                    )
                } else {
                    // 等待时间减半，最少 1 秒
                    retryDelay = max(1000f, ceil(retryDelay * 0.5f)).toLong()
                    // 重新查询
                    AdLog.logInfo(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + retryDelay + StringDecryptor.decrypt("", "") + elapsedTime + StringDecryptor.decrypt("", "")
                    )
                    // Here the delay is added before waiting, unlike the submit step; the running
                    // total is the same either way.
                    elapsedTime += retryDelay
                    delay(retryDelay)
                    queryTCVideoFaceFusion()
                }
            }
        }.catch {
            AdLog.logError(StringDecryptor.decrypt("", ""), it.toString())
            reportRequestError(it)
        }
    }

    /**
     * Runs on the IO dispatcher; file encoding and the blocking request both happen inside it.
     */
    private fun requestImageFaceFusion(): AndroidScope = scopeNetLife(Dispatchers.IO) {
        val vmInfo = faceMakingInfo ?: return@scopeNetLife
        AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))

        val mergeInfos = buildMergeInfos()
        val response = TCNetHelper.requestImageFaceFusionService(
            mergeInfos,
            vmInfo.modelId,
            vmInfo.projectId,
            vmInfo.templateWidthHeightPair,
            vmInfo.hasWatermark
        )

        val data = response.response

        val fuseImageFileUrl = data.fusedImage
        val error = data.error
        // When neither a fused image nor an error comes back, nothing is posted.
        if (fuseImageFileUrl == null) {
            error?.let {
                val errorCode = it.code
                val errorMsg = it.message
                AdLog.logError(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + errorCode + StringDecryptor.decrypt("", "") + errorMsg
                )

                commonHandleTCRequestError(it)
            }
        }
        else {
            AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))

            // fusedImage is decoded as base64 image bytes, not fetched as a URL. A write failure
            // is rethrown and reaches reportRequestError through catch.
            val file = saveFileFromBase64(fuseImageFileUrl)
            convertSuccess(file)
        }

    }.catch { reportRequestError(it) }

    /**
     * Update cover: request play auth for video, otherwise post the cover image
     */
    private fun updateCover(isVideo: Boolean) {
        if (isVideo) {
            getAliyunPlayAuth()
        } else {
            // Image templates post the animated cover when present and fall back to the still
            // cover.
            coverLive.postValue(faceMakingInfo?.coverGifImg ?: faceMakingInfo?.coverImg)
        }
    }

    /**
     * Encode file content to base64 string
     */
    private fun encodeFileToBase64(filePath: String): String {
        val file = File(filePath)
        val fileUri = UriUtils.file2Uri(file)
        // Reads the whole file into memory. A null byte array makes encodeToString throw, which
        // buildMergeInfos turns into an empty list.
        val fileBytes: ByteArray? = UriUtils.uri2Bytes(fileUri)
        return Base64.encodeToString(fileBytes, Base64.NO_WRAP)
    }

    /**
     * Handle network request error and record error details
     */
    private fun reportRequestError(it: Throwable) {
        // Exceptions carry no server code, so the message comes from the mapping's entry for a
        // missing code.
        val message = mapErrorMessage("")
        val errorResult = TCNetHelper.toErrorResult(it, message)
        logAndPostError(errorResult)
    }

    /**
     * Handle errors returned by the face fusion service
     */
    private fun commonHandleTCRequestError(errorResult: TCVisualError) {
        // 特定错误码且未超过最大重试次数时延迟重试
        if (errorResult.code == StringDecryptor.decrypt("", "")
            && retryCount < maxRetryCount) {
            retryCount++

            viewModelScope.launch {
                AdLog.logError(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + retryCount
                )
                delay(2000)
                AdLog.logInfo(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + retryCount
                )
                // Re-reads isVideo from the current info, treating a missing info as the image
                // path, where requestImageFaceFusion then returns at once.
                startFaceFusion(faceMakingInfo?.isVideo == true)
            }
            return
        }

        // Errors that are not retried map their code to a user message and are logged and posted.
        val businessError = mapErrorMessage(errorResult.code)
        val visualError = TCNetHelper.toVisualErrorResult(errorResult, businessError)
        logAndPostError(visualError)
    }

    /**
     * 映射服务端返回的错误码到用户友好的错误消息
     * @param errorCode 错误码
     * @return 用户友好的错误消息
     */
    private fun mapErrorMessage(errorCode: String? = ""): String {
        // One specific code gets its own message; every other code, including null, gets the
        // default one.
        return when (errorCode) {
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")

            else -> StringDecryptor.decrypt("", "")
        }
    }

    /**
     * Download video to private cache directory
     */
    private fun downloadVideoToCache(videoUrl: String): AndroidScope = scopeNetLife {

        reportEvent(StringDecryptor.decrypt("", ""))

        // Suspends until the download finishes, saving under the video cache directory; the events
        // before and after mark the start and end of the download.
        val file = Get<File>(videoUrl) {
            setDownloadDir(FileUtils.videoCacheDirPath())
        }.await()

        reportEvent(StringDecryptor.decrypt("", ""))
        // Launch conversion on background thread
        convertSuccess(file.absolutePath)
    }.catch { handleNetworkError(it) }

    /**
     * Handle network errors such as a failed download
     */
    private fun handleNetworkError(it: Throwable) {
        val errorCode : String
        val errorMessage: String

        // HTTP failures get a fixed code and a message built from the status code and text; other
        // throwables use their own text.
        if (it is HttpException) {
            errorCode = StringDecryptor.decrypt("", "")
            errorMessage = StringDecryptor.decrypt("", "") + it.code() + StringDecryptor.decrypt("", "") + it.message

        } else {
            errorCode = StringDecryptor.decrypt("", "")
            errorMessage = it.toString()
        }

        // When the exception text contains a particular marker, the code is replaced by a fixed
        // one while the built message is kept.
        if (it.message?.contains(StringDecryptor.decrypt("", "")) == true) {
            val errorResult = AIEffectErrorInfo(
                StringDecryptor.decrypt("", ""),
                errorMessage
            )
            postError(errorResult)
        } else {
            val errorResult = AIEffectErrorInfo(
                errorCode,
                errorMessage
            )
            postError(errorResult)
        }
    }

    /**
     * Publish the result file: keep it as private output, or copy it to a public file
     * Runs logic on background dispatcher
     *
     * @param cacheFilePath download file path
     */
    private fun convertSuccess(cacheFilePath: String) = viewModelScope.launch(Dispatchers.IO) {
        AdLog.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + cacheFilePath)

        if (!saveToPublic) {
            faceMakingInfo?.privateOutputFilePath = cacheFilePath
            videoPathLive.postValue(cacheFilePath)
            return@launch

        } else {
            val vmInfo = faceMakingInfo ?: return@launch
            if (saveToPublic) {
                val file = File(cacheFilePath)
                faceMakingInfo?.privateOutputFilePath = cacheFilePath
                val prefix = if (faceMakingInfo?.isVideo == true) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")
                val outputFilePath = FileUtils.createPublicFileName(prefix)
                // If the copy or broadcast fails, the stack trace is printed and no path is
                // posted.
                try {
                    FileUtils.copyFile(file, outputFilePath)
                    ViewCaptureHelper.broadcastFileAdded(outputFilePath)
                    vmInfo.publicOutputFilePath = outputFilePath
                    publicPathLive.postValue(vmInfo.publicOutputFilePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Save base64 string to a private file
     */
    private suspend fun saveFileFromBase64(base64Str: String): String =
        withContext(Dispatchers.IO) {
            // The name joins the private directory, a prefix, the current time in milliseconds and
            // a suffix.
            val carefullyName = FileUtils.privateDirPath() + File.separator + StringDecryptor.decrypt("", "") + System.currentTimeMillis() + StringDecryptor.decrypt("", "") // Keep file name unique
            val filePath = File(carefullyName)
            try {
                val os = FileOutputStream(filePath)
                os.write(Base64.decode(base64Str, Base64.NO_WRAP))
                os.flush()
                os.close()
            } catch (e: Exception) {
                e.printStackTrace()
                throw e // reported as the request's error, not published as a result
            }
            return@withContext carefullyName
        }

    /**
     * Cancel ongoing video face fusion job on remote service
     */
    fun checkCancelTCVideoFaceFusionJob() {
        // Does nothing when no job was submitted or when polling saw success. The cancel call is
        // fire-and-forget and leaves isFinished and jobId unchanged.
        if (StringHelper.isEmpty(jobId)) {
            return
        }
        if (isFinished) {
            return
        }
        scopeLife {
            TCNetHelper.cancelVideoFaceFusionJob(jobId)
        }
    }

    private fun getAliyunPlayAuth() = viewModelScope.launch(Dispatchers.IO) {
        // The request is built from faceMakingInfo.videoId and faceMakingInfo.id, and either being
        // empty skips the request.
        val userId = faceMakingInfo?.videoId
        val videoId = faceMakingInfo?.id
        if (StringHelper.isEmpty(userId) || StringHelper.isEmpty(videoId)) {
            return@launch
        }
        val request = PlayRequest(
            userId!!,
            videoId,
            1,
        )
        RetrofitHelper.request(StringDecryptor.decrypt("", ""), request,
            object : HttpCallback<HttpResult<PlayResponse>>() {
                override fun onSuccess(result: HttpResult<PlayResponse>) {
                    val body = result.data
                    // Only a response with a non-empty playAuth reaches playResponse; other
                    // outcomes post nothing here.
                    if (StringHelper.isNotEmpty(body.playAuth)) {
                        playResponseLive.postValue(body)
                    }
                }
            },
        )

    }

    fun trackEvent(eventId: String, event: String? = null) {
        // Tags the event with the current track info's template type and template, or nulls when
        // there is none.
        EventTracker.trackEvent(eventId, EventTracker.currentTrackInfo()?.templateType, EventTracker.currentTrackInfo()?.template, StringDecryptor.decrypt("", ""), event)

    }

    private fun postError(error: AIEffectErrorInfo) {
        // Every error reports a tracking event with the server-side text and shows the toast text
        // through message.
        reportEvent(StringDecryptor.decrypt("", ""), error.serverMsg)
        messageLive.postValue(error.toastMsg)
    }

    private fun logAndPostError(error: AIEffectErrorInfo) {
        AdLog.logError(TAG, StringDecryptor.decrypt("", "") +
                error.serverMsg
        )
        postError(error)
    }

    fun reportEvent(event: String, extra: String = "") {
        // Does nothing when there is no current track info.
        EventTracker.currentTrackInfo()?.let {
            EventTracker.reportTrack(event, it, extra)
        }
    }
}
