/*
 * Backs a preview screen for one made work: handleIntent reads a JSON-encoded FaceMakingInfo from
 * the Intent, fills duration, lockType and filePath from stored preferences, and posts paths
 * through LiveData that the screen observes. Each save, share or wallpaper click first sets
 * exportType, then saveFileToDcim copies the private output file into DCIM on the IO dispatcher
 * and reports success or failure on resultLd. getInfoJson passes on a clone that carries that
 * exportType. Until handleIntent has parsed a work, faceMakingInfo stays null, and saving, path
 * posting and exposure counting do nothing.
 */
package com.quaronia.finevideo.module.preview.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AccountSession
import unnamed.AdFocusedUserRepository
import unnamed.AppDispatchers
import unnamed.AdLog
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.EventTracker
import unnamed.ViewCaptureHelper
import unnamed.isNotEmpty

class TemplatePreviewVM : ViewModel() {
    var faceMakingInfo: FaceMakingInfo? = null
    val privatePathLd: LiveData<String>
        get() = privatePathLiveData
    val publicPathLd: LiveData<String>
        get() = publicPathLiveData
    val feErrorLd: LiveData<String>
        get() = errorLiveData
    val resultLd: LiveData<Boolean>
        get() = resultLiveData
    private val resultLiveData = MutableLiveData<Boolean>()
    /**
     * Defaults to DCIM storage. Each click handler overwrites it before saving, onExportClick
     * reads it, and getInfoJson copies it into the clone it returns.
     */
    var exportType = FaceMakingExportType.STORE_TO_DCIM


    private var infoJson = ""
    private val privatePathLiveData = MutableLiveData<String>()
    private val publicPathLiveData = MutableLiveData<String>()
    private val errorLiveData = MutableLiveData<String>()
    val configKey = StringDecoder.decode("", "")
    val configValue = StringDecoder.decode("", "")
    var duration = 0.0
    var lockType = 0
    var directLaunch = false

    var filePath : String? = null

    var processing = false
    //默认开启水印
    var watermarkEnabled = true
    // 试用期标记
    var freeUseConsumed = false

    var featureEnabled = true

    /** 试用期内可免费使用模板 */
    fun canUseFreeMaterial(): Boolean {
        val config = AdFocusedUserRepository.getCachedWheelConfig()
        // A missing cached config counts as zero free materials, so free use is refused.
        val usable = (config?.freeUseMaterial ?: 0) > 0
        return AdFocusedUserRepository.isAdFocusedUser() && usable && !freeUseConsumed
    }

    private fun cleanupTempFiles() {
        // Deletes the whole temp directory. saveFileToDcim calls this before each copy into DCIM.
        FileUtils.deleteFile(FileUtils.getTempDirPath())
    }


    fun reportPreviewShow() {
        EventTracker.trackPreviewShow(
            duration = duration,
            originType = StringDecoder.decode("", ""),
            templateType = StringDecoder.decode("", ""),
            templateTag = StringDecoder.decode("", ""),
            moduleName = EventTracker.currentTrackInfo(),
            videoName = StringDecoder.decode("", "") + filePath
        )
    }

    fun reportExport(isVideo: Boolean, action: String? = null){
        EventTracker.trackExport(if(isVideo) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
            duration = duration,
            originType = StringDecoder.decode("", ""),
            templateType = StringDecoder.decode("", ""),
            templateTag = StringDecoder.decode("", ""),
            moduleName = StringDecoder.decode("", ""),
            videoPath = StringDecoder.decode("", "") + filePath,
            moduleNameValue = EventTracker.currentTrackInfo(),
            exportResult = action
            )
    }

    /** Reports the export of the made work, by its kind, with the action that led to it. */
    fun exportVideo(action: String) = reportExport(faceMakingInfo?.isVideo ?: false, action)

    /** Whether the page is in front; the screen sets it as it resumes and pauses. */
    private var pageVisible = false

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    /** After a purchase: no export waits on an ad any more, and a VIP's work has no watermark. */
    fun resetState(isVip: Boolean) {
        processing = false
        watermarkEnabled = !isVip
    }

    fun reportTemplateUse(action: String){
        EventTracker.trackTemplateUse(configValue,action,
            templateValue=null,
            moduleNameValue="",
            moduleName=EventTracker.currentTrackInfo()
            )
    }

    fun handleIntent(intent: Intent) {
        try {
            // A missing extra becomes an empty string, so the JSON parse below still runs.
            infoJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            directLaunch =
                intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // Gson returns null for empty input, which leaves faceMakingInfo null. Malformed JSON
            // throws and lands in the catch.
            faceMakingInfo = Gson().fromJson(infoJson, FaceMakingInfo::class.java)
            // When no work was parsed, lockType falls back to 4.
            lockType = faceMakingInfo?.lockType ?: 4
            // times is the stored count plus one. For example, a stored 1 gives 2, which passes
            // the times >= 2 check below.
            val times = PreferenceStore.getInt(StringDecoder.decode("", "")) + 1
            val isSubscribed = AppUtils.isAppInstalled(StringDecoder.decode("", ""))
            val isVip = AccountSession.isVipActive()
            filePath = PreferenceStore.getString(StringDecoder.decode("", ""))
            val watermarkSwitch = PreferenceStore.getInt(StringDecoder.decode("", ""))
            duration = PreferenceStore.getDouble(StringDecoder.decode("", ""), 0.0)
            // The public path is offered only to non-VIP users with a non-empty stored file path
            // and a positive duration. The counter is saved only inside this branch.
            if (!isVip && isSubscribed && isNotEmpty(filePath) && duration > 0) {
                // Switch 1 posts only from the second counted visit on, and switch 2 posts at
                // once. Any other value posts nothing but still saves the counter.
                if (watermarkSwitch == 1 && times >= 2) {
                    publicPathLiveData.postValue(filePath)
                } else if (watermarkSwitch == 2) {
                    publicPathLiveData.postValue(filePath)
                }
                PreferenceStore.putInt(StringDecoder.decode("", ""), times)
                AdLog.log(4, StringDecoder.decode("", ""), StringDecoder.decode("", "") + times, null)
            }
            // Runs after the branch above, so the private path is posted last. It is skipped if no
            // work was parsed.
            postPrivatePath()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while parsing or reading preferences reaches the screen as one error on
            // feErrorLd, and the private path is then not posted.
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
    }

    fun getInfoJson(): String {
        return if (faceMakingInfo == null) "" else try {
            // The clone takes the current exportType and the work's watermark flag, which defaults
            // to false. Call this after a click handler has set exportType.
            Gson().toJson(faceMakingInfo?.clone(exportType, faceMakingInfo?.hasWatermark ?: false))
        } catch (e: Exception) {
            e.printStackTrace()
            // On a serialization failure the error is posted and an empty string is returned, the
            // same result as when no work is parsed.
            errorLiveData.postValue(StringDecoder.decode("", ""))
            ""
        }
    }

    fun getPrivateOutputPath(): String {
        // Returns an empty string when no work is parsed. getPublicOutputPath does the same.
        return faceMakingInfo?.privateOutputFilePath ?: ""
    }

    fun postPrivatePath() {
        faceMakingInfo?.let {
            // postValue delivers on the main thread, so handleIntent may reach here from any
            // thread.
            privatePathLiveData.postValue(it.privateOutputFilePath)
        }
    }

    fun getPublicOutputPath(): String {
        return faceMakingInfo?.publicOutputFilePath ?: ""
    }

    fun trackEvent(contact: String, action: String = "") {
        // Nothing is tracked when there is no current track info.
        EventTracker.currentTrackInfo()?.let { EventTracker.trackEvent(contact, it, action) }
    }

    fun trackAction(event: String) {
        EventTracker.currentTrackInfo()?.let {
            EventTracker.trackAction(
                StringDecoder.decode("", ""),
                it,
                event
            )
        }
    }

    fun onSaveClick() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveFileToDcim()
        // 打点
        trackEvent(StringDecoder.decode("", ""))
    }

    fun onExportClick() {
        // Only tracks the event. The copy itself is started by the specific click handlers, and
        // the wallpaper types track nothing here.
        when(exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> { trackEvent(StringDecoder.decode("", "")) }
            FaceMakingExportType.SHARE -> { trackEvent(StringDecoder.decode("", "")) }
            else -> {}
        }
    }

    fun onWallpaperPreviewClick() {
        // Both wallpaper paths save to DCIM first. They differ only in the exportType that
        // getInfoJson passes on.
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        saveFileToDcim()
    }

    fun onSetWallpaperClick() {
        exportType = FaceMakingExportType.SET_WALLPAPER
        saveFileToDcim()
    }

    fun onShareClick() {
        exportType = FaceMakingExportType.SHARE
        saveFileToDcim()
        // 打点
        trackEvent(StringDecoder.decode("", ""))
    }


    /**
     * Runs on the IO dispatcher and is cancelled together with the ViewModel.
     */
    fun saveFileToDcim() = viewModelScope.launch(AppDispatchers.ioDispatcher) {
        faceMakingInfo?.let {
            // A work already copied reports success without copying again, so repeated clicks
            // reuse the same public file.
            if (FileUtils.isFileExists(it.publicOutputFilePath)) {
                resultLiveData.postValue(true)
                return@let
            }
            val fileName = if (it.isVideo) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            // This local File shadows the filePath property. The copy source is always the private
            // output.
            val filePath = File(it.privateOutputFilePath)
            cleanupTempFiles()
            val inputFilePath: String = FileUtils.getDcimFilePath(fileName)
            try {
                FileUtils.copyFile(filePath, inputFilePath)
                ViewCaptureHelper.broadcastFileAdded(inputFilePath)
                // Recording the DCIM path here is what lets the check above skip later copies.
                // After a failed copy it stays unchanged, so the next click tries again.
                it.publicOutputFilePath = inputFilePath
                resultLiveData.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
                // The screen receives false through resultLd.
                resultLiveData.postValue(false)
            }

        }
    }


    /**
     * Runs on the main dispatcher and sends the work's templateId. Nothing is sent when no work is
     * parsed.
     */
    fun addExposureNum() = viewModelScope.launch(AppDispatchers.getMainDispatcher()) {
        faceMakingInfo?.let {
            RetrofitHelper.addPreviewNum(key = StringDecoder.decode("", ""), //浏览+1
                AddPreviewNumRequest(it.templateId))
        }
    }
}
