/*
 * Fills a MultipartRequestBuilder with a signed JSON POST that cancels a video face-fusion job. It
 * asks TCSignHelper for an Authorization value built from the temporary key and
 * TCNetHelper.buildSignRequest, then adds the action, version, region, timestamp and token headers
 * and the JSON body. The class is a function value, so the POST call runs invoke on its own
 * builder.
 */
package com.quaronia.business.net

import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.sign.TCSignHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.MultipartRequestBuilder

class CancelVideoFaceFusionJobPostBlock(private val keyBean: TCTempKeyBean, private val requestBodyJson: String) :
    (MultipartRequestBuilder) -> Unit {
    override fun invoke(post: MultipartRequestBuilder) {
        // One timestamp feeds both the signature and the X-TC-Timestamp header, so the two agree.
        // The header is in whole seconds: 12345678 ms becomes 12345.
        val timeStamp = System.currentTimeMillis()
        val authorization = TCSignHelper.buildAuthorization(
            timeStamp, keyBean.tmpSecretId, keyBean.tmpSecretKey,
            TCNetHelper.buildSignRequest(
                "facefusion.tencentcloudapi.com",
                requestBodyJson
            ), "facefusion"
        )
        post.addHeader(TCNetHelper.TcHeaders.authorizationHeader, authorization)
        // These Content-Type and Host values must equal the ones signed in buildSignRequest, or
        // the signature will not match the request that is sent.
        post.addHeader(TCNetHelper.TcHeaders.contentTypeHeader, "application/json; charset=utf-8")
        post.addHeader(
            TCNetHelper.TcHeaders.actionHeader,
            TCNetHelper.ApiActions.cancelVideoFaceFusionJobAction
        )
        post.addHeader(TCNetHelper.TcHeaders.hostHeader, "facefusion.tencentcloudapi.com")
        post.addHeader(
            TCNetHelper.TcHeaders.versionHeader,
            TCNetHelper.ApiVersions.version20181201
        )
        post.addHeader(TCNetHelper.TcHeaders.timestampHeader, (timeStamp / 1000).toString())
        post.addHeader(
            TCNetHelper.TcHeaders.regionHeader,
            TCNetHelper.ApiVersions.defaultRegion
        )
        post.addHeader(TCNetHelper.TcHeaders.tokenHeader, keyBean.token)
        post.mediaType = "application/json; charset=utf-8".toMediaType()
        post.body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

}
