/*
 * Drives a cloud video face-fusion job from upload to a cached result and publishes its state
 * through LiveData. submitVideoFaceFusionJob base64-encodes the chosen file and submits it with
 * the current style labels. It then waits two thirds of the server's estimate while an animation
 * fills the progress bar to 50. queryVideoFaceFusion then polls itself with a shrinking interval
 * until the job finishes, fails or passes the timeout, and a finished job hands its URL to
 * downloadVideoToCache, which fills the rest of the bar. Failures that are not retried end in
 * applyFailure, and resetPolling stops further polling and cancels either the download or the
 * server job.
 */
package com.quaronia.finevideo.module.splash.vm

import android.animation.ValueAnimator
import android.util.Base64
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.utils.FileUtils

import java.io.File

import kotlin.math.ceil
import kotlin.math.max

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AIEffectErrorInfo
import unnamed.PreferenceStore.FeatureConfig
import unnamed.AdLog as LogUtil
import unnamed.StringDecryptor
import unnamed.EventTracker
import unnamed.isNotEmpty
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener

class NewUserGuideBResultVM : ViewModel() {

    companion object {
        /**
         * Upper bound on the summed poll waits, checked before each further poll.
         */
        const val POLL_TIMEOUT_MS = 30000L
        /**
         * Cap on resubmissions for the one error code that handleRequestError retries.
         */
        const val MAX_RETRY_COUNT = 4
        @JvmField
        val LOG_TAG = StringDecryptor.decrypt("", "")
        @JvmField
        val FALLBACK_LABEL = StringDecryptor.decrypt("", "")
        @JvmField
        val PRIMARY_LABEL = StringDecryptor.decrypt("", "")
        @JvmField
        val DEFAULT_ERROR_HINT = StringDecryptor.decrypt("", "")
        @JvmField
        val SECONDARY_LABEL = StringDecryptor.decrypt("", "")
    }

    private val primaryLabels = arrayOf(
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", "")
    )

    private val secondaryLabels = arrayOf(
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", "")
    )

    var taskId = ""
    /**
     * Acts as a stop flag rather than an in-progress flag: only resetPolling sets it, and nothing
     * here clears it.
     */
    private var polling = false
    var loading = false
    var retryCount = 0
    var attemptCount = 0
    /**
     * Current wait between polls; it starts from the server estimate and is halved on each pass.
     */
    var pollIntervalMs = 0L
    /**
     * Sum of the scheduled waits since submission, compared against POLL_TIMEOUT_MS.
     */
    var elapsedMillis = 0L
    var filePath = ""
    /**
     * Non-null once a download starts; resetPolling uses it to choose between cancelling the
     * download and cancelling the server job.
     */
    private var downloadScope: AndroidScope? = null
    var localVideoPath: String? = null
    var useDefaultStyle = true

    /**
     * Writable only inside this class; outside code observes it through statusLiveData.
     */
    private val statusData = UnPeekLiveData("")
    val statusLiveData: ProtectedUnPeekLiveData<String>
        get() = statusData
    val errorLiveData = UnPeekLiveData<String>()
    /**
     * Values 0 to 50 come from the animation and 50 to 100 from the download.
     */
    val progressLiveData = UnPeekLiveData<Int>()

    /**
     * Runs in a lifecycle-bound scope, so any thrown exception, including one from reading the
     * file, reaches the catch and becomes a failure through handleError. Each retry from
     * handleRequestError re-enters here with the stored filePath.
     */
    fun submitVideoFaceFusionJob(filePath: String) = scopeLife {
        this@NewUserGuideBResultVM.filePath = filePath
        loading = true

        LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + getCurrentLabelText() + StringDecryptor.decrypt("", "") + getFallbackLabel())

        val payload = TCNetHelper.submitVideoFaceFusionJob(
            listOf(
                MergeInfo(
                    base64 = encodeFileToBase64(this@NewUserGuideBResultVM.filePath)
                )
            ),
            getCurrentLabelText(),
            getFallbackLabel()
        )

        LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + payload)

        val error = payload.response.error
        if (error != null) {
            LogUtil.logErrorWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + error.code + StringDecryptor.decrypt("", "") + error.message)
            handleRequestError(error)
            return@scopeLife
        }

        // An absent jobId leaves taskId empty, which resetPolling treats as having no server job
        // to cancel.
        taskId = payload.response.jobId ?: ""
        LogUtil.logInfoWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + payload.response.estimatedProcessTime)

        // First poll after two thirds of the estimated processing time
        pollIntervalMs = ceil((payload.response.estimatedProcessTime ?: 10) * 2.0 / 3.0).toInt() * 1000L

        // With an estimate of 10 s, which is also used when the estimate is null, the wait is
        // ceil(6.67) = 7 s, so 7000 ms, and the bar animates from 0 to 50 over those 7000 ms.
        startProgressAnimation(pollIntervalMs)
        LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + pollIntervalMs + StringDecryptor.decrypt("", "") + elapsedMillis + StringDecryptor.decrypt("", ""))

        delay(pollIntervalMs)
        // elapsedMillis counts only the scheduled waits, not request time, so the timeout is
        // measured in summed delays.
        elapsedMillis += pollIntervalMs

        queryVideoFaceFusion()
    }.catch {
        handleError(it)
    }

    /**
     * Each call makes one status query and, while the job is still running, schedules the next one
     * by calling itself after a delay. The chain ends only on a terminal status, an error, the
     * timeout or a stop through resetPolling.
     */
    private fun queryVideoFaceFusion() {
        // Once resetPolling has set the flag, queued polls end here without making another
        // request.
        if (polling) return

        scopeLife {
            LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + taskId)

            val result = TCNetHelper.queryVideoFaceFusionJob(taskId).response
            LogUtil.logInfoWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result)

            val error = result.error
            if (error != null) {
                LogUtil.logErrorWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result.error!!.code + StringDecryptor.decrypt("", "") + result.error!!.message)
                handleRequestError(result.error!!)
                return@scopeLife
            }

            LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + (result.jobStatusCode ?: -1))

            // Code 7 is handled as finished, -1 and 5 as failed, and any other code, including
            // null, as still running.
            when (result.jobStatusCode) {
                7 -> {
                    loading = false
                    LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    // A finished job without a video URL is reported as a failure instead of being
                    // downloaded.
                    if (result.videoFaceFusionOutput?.videoUrl.isNotEmpty()) {
                        // The scope is kept so that resetPolling can cancel the download.
                        downloadScope = downloadVideoToCache(result.videoFaceFusionOutput!!.videoUrl)
                    } else {
                        applyFailure(AIEffectErrorInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result.requestId))
                    }
                }

                -1 -> {
                    applyFailure(AIEffectErrorInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result.requestId))
                }

                5 -> {
                    applyFailure(AIEffectErrorInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result.requestId))
                }

                else -> {
                    // The check runs before the next wait is added, so polling still continues
                    // when elapsedMillis equals exactly 30000.
                    if (elapsedMillis > POLL_TIMEOUT_MS) {
                        LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                        applyFailure(AIEffectErrorInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")))
                        return@scopeLife
                    }

                    // Halve the poll interval, but wait at least one second
                    pollIntervalMs = max(1000L, ceil(pollIntervalMs * 0.5f).toLong())
                    LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + pollIntervalMs + StringDecryptor.decrypt("", "") + elapsedMillis + StringDecryptor.decrypt("", ""))

                    // Unlike the first wait, elapsed time is added here before the delay. Starting
                    // from 7000 ms, the waits run 3500, 1750 and then 1000 ms, because ceil 875 is
                    // raised to the floor, and they stay at 1000 ms until elapsedMillis exceeds
                    // 30000.
                    elapsedMillis += pollIntervalMs
                    delay(pollIntervalMs)
                    queryVideoFaceFusion()
                }
            }
        }.catch {
            LogUtil.logErrorWithTag(StringDecryptor.decrypt("", ""), it.toString())
            handleError(it)
        }
    }

    /**
     * Only one specific error code is retried, and retryCount values 0 to 3 pass the check, giving
     * four retries. Each retry resubmits the whole job after a 2 s pause. Any other code, or a
     * retried code arriving after the cap, becomes a failure with a hint chosen by
     * currentErrorHint.
     */
    private fun handleRequestError(errorInfo: TCVisualError) {
        if (errorInfo.code == StringDecryptor.decrypt("", "") && retryCount < MAX_RETRY_COUNT) {
            retryCount++
            viewModelScope.launch {
                LogUtil.logErrorWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + retryCount)
                delay(2000)
                LogUtil.logDebugWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + retryCount)
                submitVideoFaceFusionJob(filePath)
            }
            return
        }
        handleFailure(TCNetHelper.toVisualErrorResult(errorInfo, currentErrorHint(errorInfo.code)))
    }

    /**
     * Common end of every failure that is not retried: it clears loading, pushes the toast message
     * to statusLiveData observers and records the server message.
     */
    private fun applyFailure(errorInfo: AIEffectErrorInfo) {
        loading = false
        statusData.value = errorInfo.toastMsg
        EventTracker.trackFailure(errorInfo.serverMsg)
    }

    /**
     * Downloads into the video cache directory with Net's Get<File>, and any failure during the
     * download reaches the catch.
     */
    private fun downloadVideoToCache(videoUrl: String) = scopeNetLife {
        val cacheFile: File = Get<File>(videoUrl) {
            setDownloadDir(FileUtils.getVideoCacheDir())
            addDownloadListener(object : ProgressListener() {
                override fun onProgress(progressInfo: Progress) {
                    // Download progress fills the second half of the progress bar
                    val progressValue = progressInfo.progress() / 2 + 50
                    // For example, 40 percent downloaded posts 40 / 2 + 50 = 70, and values above
                    // 100 are clamped; postValue can be called from any thread.
                    progressLiveData.postValue(if (progressValue > 100) 100 else progressValue)
                }
            })
        }.await()

        onDownloadSuccess(cacheFile.absolutePath)
    }.catch {
        handleError(it)
    }

    /**
     * Publishes the cached file's absolute path on errorLiveData, stores it in FeatureConfig under
     * a fixed key, and records success.
     */
    private fun onDownloadSuccess(localPath: String) {
        errorLiveData.postValue(localPath)
        FeatureConfig.putString(StringDecryptor.decrypt("", ""), localPath)
        loading = false
        EventTracker.trackSuccess()
    }

    /**
     * Turns any thrown exception into an AIEffectErrorInfo, using the hint that currentErrorHint
     * returns when called without a code.
     */
    private fun handleError(throwable: Throwable) {
        val errorResult = TCNetHelper.toErrorResult(throwable, currentErrorHint())
        handleFailure(errorResult)
    }

    private fun handleFailure(errorInfo: AIEffectErrorInfo) {
        LogUtil.logErrorWithTag(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + errorInfo.serverMsg)
        applyFailure(errorInfo)
    }

    /**
     * Returns one of two hint texts, depending on whether errorCode equals one specific code.
     */
    private fun currentErrorHint(errorCode: String? = ""): String {
        return if (errorCode == StringDecryptor.decrypt("", "")) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
    }

    /**
     * useDefaultStyle selects which labels are sent with the job and which labels the UI reads
     * through getLabels and getStyleLabel.
     */
    private fun getCurrentLabelText(): String = if (useDefaultStyle) PRIMARY_LABEL else SECONDARY_LABEL

    private fun getFallbackLabel(): String = if (useDefaultStyle) FALLBACK_LABEL else FALLBACK_LABEL

    fun getStyleLabel(): String = if (useDefaultStyle) {
        StringDecryptor.decrypt("", "")
    } else {
        StringDecryptor.decrypt("", "")
    }

    fun getLabels(): Array<String> = if (useDefaultStyle) primaryLabels else secondaryLabels

    /**
     * Setting polling makes pending queryVideoFaceFusion calls return early and turns later calls
     * of this method into no-ops. A started download is cancelled; otherwise the server job is
     * cancelled when a taskId exists.
     */
    fun resetPolling() {
        if (polling) return
        polling = true
        val scope = downloadScope
        if (scope == null) {
            if (taskId.isNotEmpty()) {
                scopeLife {
                    TCNetHelper.cancelVideoFaceFusionJob(taskId)
                }
            }
            return
        }
        scope.cancel()
    }

    /**
     * Reads the whole file into memory and encodes it without line breaks, producing the
     * single-line base64 string that MergeInfo carries.
     */
    private fun encodeFileToBase64(filePath: String): String {
        return Base64.encodeToString(UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath))), Base64.NO_WRAP)
    }

    /**
     * Fills the first half of the progress bar, 0 to 50, over the first poll wait, and the
     * download listener later continues from 50.
     */
    private fun startProgressAnimation(durationMs: Long) {
        val animator = ValueAnimator.ofInt(0, 50)
        animator.duration = durationMs
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            progressLiveData.postValue(valueAnimator.getAnimatedValue() as Int)
        }
        animator.start()
    }
}
