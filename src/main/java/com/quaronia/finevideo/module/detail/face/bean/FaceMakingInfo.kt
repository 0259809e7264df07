/*
 * Holds everything needed to produce one face-swap result: which template it uses, the template's
 * face data and size, the chosen local face images, where the output goes, and how it is exported.
 * Every property is read-only except the two output paths, which are var so they can be filled in
 * after the object is created. clone builds a new object from the same values with a different
 * export type and watermark flag.
 */
package com.quaronia.finevideo.module.detail.face.bean

import androidx.annotation.Keep

import com.quaronia.business.bean.FuseFaceTemplateInfoItem

import unnamed.LocalFaceInfo

/**
 * 当前换脸作品所需数据参数
 */
@Keep
data class FaceMakingInfo(
    /** 模版名称 */
    val templateName: String,
    /** 模版id */
    val templateId: String,
    /** 模版类型 */
    val templateType: Int,
    /** VIP模板类型 */
    val lockType: Int,
    /** 视频类型 */
    val videoType: Int,
    /** 模特ID */
    val modelId: String,
    /** 工程ID */
    val projectId: String,
    /** 视频封面图 */
    val coverImg: String,
    /** gif图片 */
    val coverGifImg: String,
    /** 当前视频或作品ID */
    val videoId: String,
    /** 当前模板视频或作品ID */
    val id: String,
    /** 视频上的人脸ID */
    val templateFaceId: String,
    /** 模板脸数据 */
    val templateInfoList: List<FuseFaceTemplateInfoItem>,
    /** 模版的宽高 */
    val templateWidthHeightPair: Pair<Int, Int>,
    /** 本地换脸图片列表数据 */
    val localFaceList: List<LocalFaceInfo>,
    /** 是否是视频 */
    val isVideo: Boolean,
    /** 表储存在应用程序包名下的私有文件路径 */
    var privateOutputFilePath: String = "",
    /** 表储存在其他所有应用公开可访问的共享公共目录下的路径 */
    var publicOutputFilePath: String = "",
    /** 导出文件的类型 */
    val exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM,
    /** 是否有水印 */
    val hasWatermark: Boolean = false
) {
    /**
     * Passes every other field on as it is, including any output paths already set, so it gives
     * the same result as copy(exportType = ..., hasWatermark = ...). The new object shares the
     * same list and Pair references as this one, which are not duplicated.
     */
    fun clone(modifiedExportType: FaceMakingExportType, modifiedHasWatermark: Boolean): FaceMakingInfo {
        return FaceMakingInfo(
            templateName, templateId, templateType, lockType, videoType, modelId, projectId, coverImg, coverGifImg,
            videoId, id, templateFaceId, templateInfoList, templateWidthHeightPair, localFaceList, isVideo,
            privateOutputFilePath, publicOutputFilePath, modifiedExportType, modifiedHasWatermark
        )
    }
}
