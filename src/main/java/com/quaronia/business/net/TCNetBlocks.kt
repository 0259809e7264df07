/*
 * Calls Tencent Cloud APIs for face detection, portrait segmentation, image moderation, face
 * effects, and image and video face fusion. Every block funnels into tcPost, which fetches a fresh
 * temporary key from the backend, signs the JSON body with TC3 through TCSignHelper, posts it with
 * the headers named in TcHeaders, and parses the reply into the given class. The blocks ignore
 * their CoroutineScope argument and switch no dispatcher, so the blocking network work runs on the
 * caller's thread.
 */
package com.quaronia.business.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCSegmentPortraitPicResponse
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.bean.TCServiceFuseFaceResponse
import com.quaronia.business.net.TCNetHelper.ApiActions
import com.quaronia.business.net.TCNetHelper.ApiVersions
import com.quaronia.business.net.TCNetHelper.TcHeaders
import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.business.net.bean.TCImageModerationResponse
import com.quaronia.business.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.business.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.business.net.sign.TCSignHelper
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.drake.net.exception.HttpResponseException
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiUrls
import java.util.concurrent.TimeUnit

/*
 * 腾讯云各接口的实际调用：用后端下发的临时密钥做 TC3 签名，POST 到接口域名（ApiUrls.serviceUrl 可把它指向别处）。
 */

private const val FACE_FUSION_HOST = "facefusion.tencentcloudapi.com"
private const val FT_HOST = "ft.tencentcloudapi.com"
private const val IAI_HOST = "iai.tencentcloudapi.com"
private const val BDA_HOST = "bda.tencentcloudapi.com"
private const val IMS_HOST = "ims.tencentcloudapi.com"
private const val JSON_TYPE = "application/json; charset=utf-8"

private val gson = Gson()
/**
 * Shared by every tcPost: connects may take up to 30 seconds and reads up to 60.
 */
private val client = OkHttpClient.Builder()
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(60, TimeUnit.SECONDS)
    .build()

/**
 * 从后端取腾讯云临时密钥
 */
internal fun requestTCTempKey(): TCTempKeyBean =
    RetrofitHelper.instance.execute<HttpResult<TCTempKeyBean>>(
        ApiUrls.TENCENT_STS, BaseRequestData(), object : TypeToken<HttpResult<TCTempKeyBean>>() {}.type
    ).data

/**
 * Only the URL goes through ApiUrls.serviceUrl; the Host header and the signature keep the real
 * Tencent host wherever the request is sent.
 */
private fun tcServiceUrl(host: String): String = ApiUrls.serviceUrl("https://$host")

/**
 * Makes two blocking network calls, the key fetch and the API post, and returns the reply parsed
 * as type, or throws HttpResponseException on a non-2xx status.
 */
private fun <T> tcPost(
    host: String, service: String, action: String, version: String, region: String,
    body: String, type: Class<T>
): T {
    // A new temporary key is requested for every call, so each API request costs one extra backend
    // round trip.
    val key = requestTCTempKey()
    // One millisecond value feeds both the signature and the timestamp header; both divide by
    // 1000, so for 12345 ms they agree on second 12.
    val timeStamp = System.currentTimeMillis()
    // The body signed here is the same string posted below; changing one without the other breaks
    // the signature.
    val authorization = TCSignHelper.buildAuthorization(
        timeStamp, key.tmpSecretId, key.tmpSecretKey, TCNetHelper.buildSignRequest(host, body), service
    )
    val request = Request.Builder().url(tcServiceUrl(host))
        .header(TcHeaders.authorizationHeader, authorization)
        .header(TcHeaders.hostHeader, host)
        .header(TcHeaders.actionHeader, action)
        .header(TcHeaders.versionHeader, version)
        .header(TcHeaders.timestampHeader, (timeStamp / 1000).toString())
        .header(TcHeaders.regionHeader, region)
        .header(TcHeaders.tokenHeader, key.token)
        .post(body.toRequestBody(JSON_TYPE.toMediaType()))
        .build()
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
            throw HttpResponseException(response, "HTTP ${response.code} for $action")
        }
        // Returning from inside use still closes the response; a 2xx reply holding an Error object
        // is returned as is, so callers read response.error.
        return gson.fromJson(response.body!!.string(), type)
    }
}

/**
 * Exposes the key fetch in the same suspend-block shape as the API blocks; the scope is unused.
 */
internal val requestBusinessKeyBlock: suspend (CoroutineScope) -> TCTempKeyBean = { requestTCTempKey() }

/**
 * Asks for up to maxFaceNum faces with NeedFaceAttributes set to 1, so that each FaceInfo can
 * carry its attributes.
 */
internal val detectFaceBlock: suspend (CoroutineScope, String, Int) -> TCDetectFaceResponse = { _, base64, maxFaceNum ->
    tcPost(
        IAI_HOST, "iai", ApiActions.detectFaceAction, ApiVersions.version20200303, ApiVersions.defaultRegion,
        gson.toJson(mapOf("Image" to base64, "MaxFaceNum" to maxFaceNum, "NeedFaceAttributes" to 1)),
        TCDetectFaceResponse::class.java
    )
}

/**
 * Same IAI host and version as face detection, but a different action and no NeedFaceAttributes
 * field.
 */
internal val detectFaceAttributesBlock: suspend (CoroutineScope, String, Int) -> TCDetectFaceAttributesResponse =
    { _, base64, maxFaceNum ->
        tcPost(
            IAI_HOST, "iai", ApiActions.detectFaceAttributesAction, ApiVersions.version20200303,
            ApiVersions.defaultRegion, gson.toJson(mapOf("Image" to base64, "MaxFaceNum" to maxFaceNum)),
            TCDetectFaceAttributesResponse::class.java
        )
    }

internal val detectSegmentPortraitPicBlock: suspend (CoroutineScope, String) -> TCSegmentPortraitPicResponse =
    { _, image64 ->
        tcPost(
            BDA_HOST, "bda", ApiActions.segmentPortraitPicAction, ApiVersions.version20200324,
            ApiVersions.defaultRegion, gson.toJson(mapOf("Image" to image64)), TCSegmentPortraitPicResponse::class.java
        )
    }

/**
 * The moderation API takes the image under FileContent rather than Image.
 */
internal val detectImageModerationBlock: suspend (CoroutineScope, String) -> TCImageModerationResponse =
    { _, image64 ->
        tcPost(
            IMS_HOST, "ims", ApiActions.imageModerationAction, ApiVersions.version20201229,
            ApiVersions.defaultRegion, gson.toJson(mapOf("FileContent" to image64)), TCImageModerationResponse::class.java
        )
    }

/**
 * The caller supplies the serialized body and picks the action, version and region, so one block
 * serves several FT operations.
 */
internal val requestFTServiceBlock: suspend (CoroutineScope, String, String, String, String) -> TCServiceFTResponse =
    { _, body, action, version, region ->
        tcPost(FT_HOST, "ft", action, version, region, body, TCServiceFTResponse::class.java)
    }

/**
 * The same lambda under another name; a gender swap differs only in the body, action and version
 * the caller passes.
 */
internal val requestSwapGenderBlock = requestFTServiceBlock

/**
 * The reply carries the job id that queryVideoFaceFusionJobBlock and cancelVideoFaceFusionJobBlock
 * take.
 */
internal val submitVideoFaceFusionJobBlock:
        suspend (CoroutineScope, List<MergeInfo>, String, String, Pair<Int, Int>, Boolean) -> TCSubmitVideoFaceFusionJobResponse =
    { _, mergeInfoList, modelId, projectId, widthHeight, addWatermark ->
        tcPost(
            FACE_FUSION_HOST, "facefusion", ApiActions.submitVideoFaceFusionJobAction, ApiVersions.version20181201,
            ApiVersions.defaultRegion,
            TCNetHelper.buildSubmitVideoFaceFusionRequest(mergeInfoList, modelId, projectId, widthHeight, addWatermark),
            TCSubmitVideoFaceFusionJobResponse::class.java
        )
    }

/**
 * Polled with the job id from the submit call; the status code in the reply says whether the job
 * has finished.
 */
internal val queryVideoFaceFusionJobBlock: suspend (CoroutineScope, String) -> TCQueryVideoFaceFusionJobResponse =
    { _, jobId ->
        tcPost(
            FACE_FUSION_HOST, "facefusion", ApiActions.queryVideoFaceFusionJobAction, ApiVersions.version20181201,
            ApiVersions.defaultRegion, gson.toJson(mapOf("JobId" to jobId)), TCQueryVideoFaceFusionJobResponse::class.java
        )
    }

/**
 * Takes the same arguments as the video submit but answers at once with the fused image, and uses
 * a different API version from the other face-fusion calls.
 */
internal val requestImageFaceFusionServiceBlock:
        suspend (CoroutineScope, List<MergeInfo>, String, String, Pair<Int, Int>, Boolean) -> TCServiceFuseFaceResponse =
    { _, mergeInfoList, modelId, projectId, widthHeight, addWatermark ->
        tcPost(
            FACE_FUSION_HOST, "facefusion", ApiActions.fuseFaceAction, ApiVersions.version20220927,
            ApiVersions.defaultRegion,
            TCNetHelper.buildFuseFaceRequest(mergeInfoList, modelId, projectId, widthHeight, addWatermark),
            TCServiceFuseFaceResponse::class.java
        )
    }

/**
 * Cancels a submitted video job by id; only an Error object comes back.
 */
internal val cancelVideoFaceFusionJobBlock: suspend (CoroutineScope, String) -> TCCancelVideoFaceFusionResponse =
    { _, jobId ->
        tcPost(
            FACE_FUSION_HOST, "facefusion", ApiActions.cancelVideoFaceFusionJobAction, ApiVersions.version20181201,
            ApiVersions.defaultRegion, gson.toJson(mapOf("JobId" to jobId)), TCCancelVideoFaceFusionResponse::class.java
        )
    }
