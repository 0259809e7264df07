/*
 * Gathers what the app needs to call the face and image cloud APIs: action names, API versions,
 * header names, Gson builders that turn request beans into JSON bodies, and suspend wrappers. Each
 * wrapper moves to Dispatchers.Default and invokes a matching block with its coroutine scope and
 * arguments. buildSignRequest describes what gets signed, and the POST blocks send the same header
 * values alongside the signature. Two mappers turn service or transport errors into
 * AIEffectErrorInfo, which holds a user message and a detail string.
 */
package com.quaronia.business.net

import com.blankj.utilcode.util.Utils
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import com.quaronia.base.R
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCSegmentPortraitPicResponse
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.bean.TCServiceFuseFaceResponse
import com.quaronia.business.net.bean.AgeInfo
import com.quaronia.business.net.bean.FaceRect
import com.quaronia.business.net.bean.GenderInfo
import com.quaronia.business.net.bean.LogoParam
import com.quaronia.business.net.bean.LogoRect
import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.business.net.bean.TCChangeAgePicRequest
import com.quaronia.business.net.bean.TCFuseFaceRequest
import com.quaronia.business.net.bean.TCImageModerationResponse
import com.quaronia.business.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCSubmitVideoFaceFusionRequest
import com.quaronia.business.net.bean.TCSwapGenderRequest
import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.business.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.business.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.business.net.sign.SignRequestInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AIEffectErrorInfo
import kotlin.math.max

object TCNetHelper {
    /**
     * Values for the X-TC-Action header, for example cancelVideoFaceFusionJobAction in the cancel
     * POST block.
     */
    object ApiActions {
        const val fuseFaceAction = "FuseFace"
        const val changeAgePicAction = "ChangeAgePic"
        const val swapGenderPicAction = "SwapGenderPic"
        const val detectFaceAction = "DetectFace"
        const val detectFaceAttributesAction = "DetectFaceAttributes"
        const val segmentPortraitPicAction = "SegmentPortraitPic"
        const val imageModerationAction = "ImageModeration"
        const val cancelVideoFaceFusionJobAction = "CancelVideoFaceFusionJob"
        const val submitVideoFaceFusionJobAction = "SubmitVideoFaceFusionJob"
        const val submitVideoMultiFaceFusionJobAction =
            "SubmitVideoMultiFaceFusionJob"
        const val queryVideoFaceFusionJobAction = "QueryVideoFaceFusionJob"
    }

    /**
     * API version strings for the X-TC-Version header; defaultRegion is a region, not a version,
     * and fills X-TC-Region.
     */
    object ApiVersions {
        const val defaultVersion = "2020-03-04"
        const val version20200303 = "2020-03-03"
        const val version20201229 = "2020-12-29"
        const val version20220927 = "2022-09-27"
        const val version20181201 = "2018-12-01"
        const val version20200324 = "2020-03-24"
        const val defaultRegion = "ap-guangzhou"
    }

    object RequestKeys {
        const val imageKey = "Image"
    }

    /**
     * Header names for signed calls; only contentTypeHeader and hostHeader go into the signed
     * header list in buildSignRequest.
     */
    object TcHeaders {
        const val versionHeader = "X-TC-Version"
        const val tokenHeader = "X-TC-Token"
        const val contentTypeHeader = "Content-Type"
        const val authorizationHeader = "Authorization"
        const val hostHeader = "Host"
        const val timestampHeader = "X-TC-Timestamp"
        const val regionHeader = "X-TC-Region"
        const val actionHeader = "X-TC-Action"
    }

    object ErrorCodes {
        const val requestLimitExceededCode = "RequestLimitExceeded"
    }

    /**
     * Serializes a single GenderInfo, so one target gender is requested for the whole image; the
     * JSON string can serve as a requestBodyJson.
     */
    fun buildSwapGenderRequest(imgBase64: String, targetGender: Int): String {
        val genderInfoList = listOf(GenderInfo(targetGender))
        return Gson().toJson(TCSwapGenderRequest(genderInfoList, imgBase64))
    }

    fun buildChangeAgeRequest(
        imgBase64: String,
        targetAge: Int, faceRect: FaceRect? = null
    ): String {
        // Sends a single AgeInfo that holds the target age and, when given, the face rect.
        val ageInfoList = listOf(AgeInfo(targetAge, faceRect))
        return Gson().toJson(TCChangeAgePicRequest(ageInfoList, imgBase64))
    }

    /**
     * 为给定图片中的所有人脸生成年龄变换请求
     */
    fun buildChangeAgeRequestForFaces(
        imgBase64: String,
        targetAge: Int, faceRectList: List<FaceRect>
    ): String {
        // Adds one AgeInfo per rect, all with the same age: three rects give three entries with
        // targetAge. An empty list gives a request with no age entries.
        val ageInfoList: MutableList<AgeInfo> = ArrayList<AgeInfo>()
        for (rect in faceRectList) {
            ageInfoList.add(AgeInfo(targetAge, rect))
        }
        return Gson().toJson(TCChangeAgePicRequest(ageInfoList, imgBase64))
    }

    internal fun buildFuseFaceRequest(
        mergeInfoList: List<MergeInfo>,
        modelId: String, projectId: String,
        templateWidthHeightPair: Pair<Int, Int>, addWatermark: Boolean = false
    ): String {
        // 水印位置由模板宽高减去固定偏移得到，且不小于0
        val (width, height) = templateWidthHeightPair
        // For a 1080x1920 template the last two LogoRect values are 880 and 1820; for 150x80 both
        // clamp to 0. The logo image comes from a string resource.
        val logoParam = if (addWatermark) LogoParam(
            LogoRect(
                95,
                194,
                max(width - 200, 0),
                max(height - 100, 0)
            ), Utils.getApp().getString(R.string.watermark_base64)
        ) else null
        // The first argument is 1 exactly when a LogoParam is sent and 0 otherwise, so the flag
        // and the logo always agree.
        val tcFuseRequest =
            TCFuseFaceRequest(if (logoParam != null) 1 else 0, logoParam, mergeInfoList, modelId, projectId)
        return Gson().toJson(tcFuseRequest)
    }

    internal fun buildSubmitVideoFaceFusionRequest(
        mergeInfoList: List<MergeInfo>,
        modelId: String, projectId: String,
        templateWidthHeightPair: Pair<Int, Int>, addWatermark: Boolean = false
    ): String {
        // 水印位置由模板宽高减去固定偏移得到，且不小于0
        val (width, height) = templateWidthHeightPair
        // Same logo rule as buildFuseFaceRequest. Here there is no flag, and a null logoParam is
        // left out of the JSON because Gson skips null fields by default.
        val logoParam = if (addWatermark) LogoParam(
            LogoRect(
                95,
                194,
                max(width - 200, 0),
                max(height - 100, 0)
            ), Utils.getApp().getString(R.string.watermark_base64)
        ) else null

        val videoFaceFusionRequest = TCSubmitVideoFaceFusionRequest(logoParam, mergeInfoList, modelId, projectId)
        return Gson().toJson(videoFaceFusionRequest)
    }

    /**
     * build facefusion的签名Request
     */
    internal fun buildSignRequest(host: String, requestBodyJson: String): SignRequestInfo {
        // Starts with an empty query list, because the POST carries its data in the body.
        val signRequestInfo = SignRequestInfo()
        signRequestInfo.queryList = ArrayList()
        // Appends to the list that SignRequestInfo already holds; the header values here must
        // match those the POST block sends.
        signRequestInfo.signedHeadersList.apply {
            // 根据{data}的具体值和以下headers key生成Headers signature
            add(TcHeaders.contentTypeHeader to "application/json; charset=utf-8")
            add(TcHeaders.hostHeader to host)
        }
        // The signer receives the exact body text that is later sent, so the body must not be
        // rebuilt or reformatted after signing.
        signRequestInfo.requestBodyStr = requestBodyJson
        return signRequestInfo
    }

    /**
     * 检测人脸属性
     */
    suspend fun detectFaceAttributes(
        base64: String, maxFaceNum: Int = 1
    ): TCDetectFaceAttributesResponse = withContext(Dispatchers.Default) {
        // Switches to Dispatchers.Default so a blocking network call stays off the caller's
        // thread. maxFaceNum defaults to 1.
        detectFaceAttributesBlock.invoke(this, base64, maxFaceNum)
    }

    /**
     * 人像分割
     */
    suspend fun detectSegmentPortraitPic(
        image64: String
    ): TCSegmentPortraitPicResponse = withContext(Dispatchers.Default) {
        detectSegmentPortraitPicBlock.invoke(this, image64)
    }


    suspend fun detectImageModeration(
        image64: String
    ): TCImageModerationResponse = withContext(Dispatchers.Default) {
        detectImageModerationBlock.invoke(this, image64)
    }

    /**
     * 取消视频人脸融合任务
     */
    suspend fun cancelVideoFaceFusionJob(
        jobId: String
    ): TCCancelVideoFaceFusionResponse = withContext(Dispatchers.Default) {
        // Same pattern: the jobId is passed to the block unchanged.
        cancelVideoFaceFusionJobBlock.invoke(this, jobId)
    }

    suspend fun detectFace(
        base64: String, maxFaceNum: Int = 1
    ): TCDetectFaceResponse = withContext(Dispatchers.Default) {
        detectFaceBlock.invoke(this, base64, maxFaceNum)
    }

    suspend fun requestSwapGender(
        action: String,
        version: String = ApiVersions.defaultVersion,
        region: String = ApiVersions.defaultRegion,
        requestBodyJson: String
    ): TCServiceFTResponse = withContext(Dispatchers.Default) {
        // The block takes the body first, then action, version and region, which is a different
        // order from this method's parameters. Callers must name requestBodyJson, because it
        // follows parameters that have defaults.
        requestSwapGenderBlock.invoke(this, requestBodyJson, action, version, region)
    }

    suspend fun submitVideoFaceFusionJob(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
        addWatermark: Boolean = false
    ): TCSubmitVideoFaceFusionJobResponse = withContext(Dispatchers.Default) {
        // The default 0 to 0 size is passed through unchanged. In the request builders, a 0x0 size
        // clamps both logo values to 0.
        submitVideoFaceFusionJobBlock.invoke(this, mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)
    }

    /**
     * 请求FT服务器，发起变化性别或其他请求
     */
    suspend fun requestFTService(
        action: String,
        version: String = ApiVersions.defaultVersion,
        region: String = ApiVersions.defaultRegion,
        requestBodyJson: String
    ): TCServiceFTResponse = withContext(Dispatchers.Default) {
        // Takes the same arguments, in the same block order, as requestSwapGender but invokes a
        // different block.
        requestFTServiceBlock.invoke(this, requestBodyJson, action, version, region)
    }

    /**
     * 查询视频人脸融合任务状态
     */
    suspend fun queryVideoFaceFusionJob(
        jobId: String
    ): TCQueryVideoFaceFusionJobResponse = withContext(Dispatchers.Default) {
        queryVideoFaceFusionJobBlock.invoke(this, jobId)
    }

    /**
     * Private, so only this object can call it; the TCTempKeyBean type carries tmpSecretId,
     * tmpSecretKey and token, which the POST blocks use for signing and the token header.
     */
    private suspend fun requestBusinessKey(): TCTempKeyBean = withContext(Dispatchers.Default) {
        requestBusinessKeyBlock.invoke(this)
    }

    suspend fun requestImageFaceFusionService(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
        addWatermark: Boolean = false
    ): TCServiceFuseFaceResponse = withContext(Dispatchers.Default) {
        requestImageFaceFusionServiceBlock.invoke(this, mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)
    }

    fun toVisualErrorResult(error: TCVisualError, toast: String): AIEffectErrorInfo {
        val errorMsg = "code = ${error.code}, msg = ${error.message}"
        // Both no-face codes map to a fixed hint telling the user that no face was found and to
        // try another photo, whatever toast was passed. Any other code, such as a throttling
        // error, shows the caller's toast.
        val toastMsg = when (error.code) {
            "InvalidParameterValue.NoFaceInPhoto", "FailedOperation.DetectNoFace" -> {
                "无法检测到人脸，试试其他照片吧~"
            }

            else -> toast
        }
        // The detail string always keeps the raw code and message, for example "code =
        // FailedOperation.DetectNoFace, msg = ...".
        return AIEffectErrorInfo(toastMsg, errorMsg)
    }

    fun toErrorResult(exception: Throwable, toast: String): AIEffectErrorInfo {
        // An HTTP failure shows a fixed network-problem message, and the detail carries the
        // status, such as "code = 503, msg = ...". Any other throwable shows the caller's toast
        // with exception.toString() as the detail.
        return if (exception is HttpResponseException) {
            AIEffectErrorInfo(
                "网络连接有问题，请检查后重试~",
                "code = ${exception.response.code}, msg = ${exception.message}"
            )
        } else {
            AIEffectErrorInfo(toast, exception.toString())
        }
    }
}
