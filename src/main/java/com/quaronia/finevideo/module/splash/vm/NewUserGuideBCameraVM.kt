/*
 * Compresses a chosen photo, sends it Base64-encoded to a face detection service and posts a
 * success or failure CommonResult to observers. compressFile runs on the IO dispatcher inside
 * viewModelScope and stores the compressed file's path in compressedPath. It then awaits
 * checkAIFaceValid, which calls the service, reports each detected face's attributes to the event
 * tracker and posts the outcome. A service error, empty compression output or any exception during
 * reading, encoding or detection posts false.
 */
package com.quaronia.finevideo.module.splash.vm

import android.net.Uri
import android.os.Environment
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.detectface.FaceAttributesInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.CommonResult

import java.io.File

import top.zibin.luban.Luban

import unnamed.AppDispatchers
import unnamed.EventTracker
import unnamed.CoroutineLauncher
import kotlinx.coroutines.Job
import unnamed.StringDecoder

class NewUserGuideBCameraVM : ViewModel() {

    private val _resultLiveData = MutableLiveData<CommonResult>()
    val resultLiveData: LiveData<CommonResult>
        get() = _resultLiveData

    /**
     * 压缩后图片的路径
     */
    var compressedPath: String? = null

    /**
     * Sends one tracking event per face with its age, a gender label chosen by a score of 50 or
     * more, and the total face count; for example, three faces produce three events that each
     * carry 3.
     */
    private fun reportFaceAttributes(list: List<FaceAttributesInfo>) {
        list.forEach {
            EventTracker.track(
                StringDecoder.decode("", ""), VideoEffectTrackInfo(
                    4, "", "", StringDecoder.decode("", ""), StringDecoder.decode("", ""), ""
                ), null, null, it.age,
                if (it.gender >= 50) StringDecoder.decode("", "") else StringDecoder.decode("", ""), list.size
            )
        }
    }

    /**
     * @return 外部图片目录下用于存放压缩图片的目录路径，不存在时先创建
     */
    private fun getPictureDirPath(): String {
        val pictureRootFile = File(
            Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            StringDecoder.decode("", "")
        )
        // Luban writes into this directory, so it is created before the path is handed over.
        if (!pictureRootFile.exists()) {
            pictureRootFile.mkdirs()
        }
        return pictureRootFile.absolutePath
    }

    /**
     * 检查人脸
     * @param imgBase64 Base64
     */
    private suspend fun checkAIFaceValid(imgBase64: String) {
        val result = TCNetHelper.detectFace(imgBase64)
        // A service error wins over any face data: its message is forwarded and no attributes are
        // reported.
        if (result.response.error != null) {
            val message = result.response.error!!.message
            // postValue is used because this runs off the main thread; several quick posts may
            // reach observers as only the last one.
            _resultLiveData.postValue(
                CommonResult(false, message)
            )
        } else {
            val list = result.response.faceInfos
            // A null or empty face list still reaches the success post below, so success means the
            // service returned no error, not that a face was found.
            if (!list.isNullOrEmpty()) {
                //上报属性
                val faceAttributesInfos =
                    list.mapNotNull { faceInfo -> faceInfo.faceAttributesInfo?.let { it } }
                reportFaceAttributes(faceAttributesInfos)
            }
            _resultLiveData.postValue(
                CommonResult(true)
            )
        }
    }

    var isUploadInProgress = true
    var isFaceValid = true

    /**
     * 开始压缩图片
     */
    fun compressFile(uri: File): Job {
        // Returns the launcher's Job so the caller can wait on or cancel the compression and
        // detection work.
        return CoroutineLauncher.launch(
            scope = viewModelScope,
            dispatcher = AppDispatchers.ioDispatcher,
            block = {
                val compressFile =
                    Luban.with(Utils.getApp()).setTargetDir(getPictureDirPath())
                        .load(uri).get()
                if (compressFile.isNotEmpty()) {
                    try {
                        // A null first entry ends the coroutine without posting any result, so
                        // observers receive nothing for this attempt.
                        val file = compressFile[0] ?: return@launch
                        // The path is stored before detection, so it stays set even when the face
                        // check later fails.
                        compressedPath = Uri.fromFile(file).path
                        val imgBase64 =
                            Base64.encodeToString(FileUtils.getFileByPath(compressedPath).readBytes(), Base64.NO_WRAP)
                        checkAIFaceValid(imgBase64)
                    } catch (ex: Exception) {
                        ex.printStackTrace();
                        _resultLiveData.postValue(
                            CommonResult(false, StringDecoder.decode("", ""))
                        )
                    }
                } else {
                    // Luban returned no files, so failure is posted without touching
                    // compressedPath.
                    _resultLiveData.postValue(
                        CommonResult(false, StringDecoder.decode("", ""))
                    )
                }
            })
    }
}
