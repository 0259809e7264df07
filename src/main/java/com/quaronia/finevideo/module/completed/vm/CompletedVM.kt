/*
 * Parses the launch Intent into flags and a FaceMakingInfo, derives from it the file to show, and
 * writes a works-list row for a new creation through LitePal. loadFromIntent must run before
 * anything reads filePath or isVideo, because both are empty or false while makingInfo is null.
 * saveCreation relies on the same parsed info and on fromCreation.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.util.Date
import org.litepal.LitePal
import unnamed.StringDecoder

/**
 * The result page of a creation: the making info it was opened with, the file it shows, and the
 * works-list row that keeps a new creation.
 */
class CompletedVM : ViewModel() {

    /**
     * Kept exactly as received so that saveCreation can store it unchanged in the row.
     */
    var infoJson = ""
    var makingInfo: FaceMakingInfo? = null
    var isDirectLaunch = false
    var fromCreation = false
    var isImageMatting = false
    var isFreeMaterial = false
    var isFreeUseConsumed = false

    /** The saved file: the public copy when there is one, else the app's private file. */
    val filePath: String
        get() = makingInfo?.let { it.publicOutputFilePath.ifEmpty { it.privateOutputFilePath } }.orEmpty()

    /**
     * False, not an error, when the info couldn't be parsed.
     */
    val isVideo: Boolean get() = makingInfo?.isVideo == true

    fun loadFromIntent(intent: Intent) {
        infoJson = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        isDirectLaunch = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        fromCreation = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        isImageMatting = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        isFreeMaterial = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        isFreeUseConsumed = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // An empty extra makes Gson return null, and malformed JSON throws and is caught, so in
        // both cases makingInfo ends up null.
        makingInfo = try {
            Gson().fromJson(infoJson, FaceMakingInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Keeps a new creation in the works list (the Mine page's works), once per file; a page
     * opened from that list adds nothing.
     */
    fun saveCreation() {
        val info = makingInfo ?: return
        val path = filePath
        // A page opened from the works list has fromCreation set and adds no row; neither does a
        // file that doesn't exist.
        if (fromCreation || !FileUtils.fileExists(path)) return
        // Rows are unique by filePath: a second visit with the same file counts 1 and stops here.
        if (LitePal.where("filePath = ?", path).count(UploadVideo::class.java) > 0) return
        // save() inserts a new row with fields copied from the making info.
        UploadVideo().apply {
            title = info.templateName
            filePath = path
            fileName = File(path).name
            coverUrl = info.coverImg
            templateId = info.templateId
            templateLockType = info.lockType
            videoType = info.videoType
            faceMakingInfoJson = infoJson
            // Stamped with the time of saving, not the time of making.
            createDate = Date()
        }.save()
    }
}
