/*
 * Calls four Volcengine visual actions, all through one private request method that runs on the IO
 * dispatcher. request fetches an access key pair from the backend and encodes the fields as a
 * form. It signs that form's exact bytes, together with the Action and Version query and the
 * Content-Type and X-Date headers, through VolcSignHelper, then posts the form and returns data
 * only for a success reply. Non-2xx replies and API-level failures surface as two different
 * exceptions, which toErrorResult turns into a message for the user and a detail for logs.
 */
package com.quaronia.business.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drake.net.exception.HttpResponseException
import com.quaronia.business.net.bean.VolcKeyBean
import com.quaronia.business.net.bean.VolcVisualResponse
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.VolcSignHelper
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import unnamed.AIEffectErrorInfo
import unnamed.ApiUrls
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 火山引擎视觉接口（漫画风、照片转绘画、人像美颜、图片动起来）：用后端下发的密钥签名后 POST，成功时返回 data
 */
object VolcNetHelper {
    private const val HOST = "visual.volcengineapi.com"
    private const val VERSION = "2020-08-26"
    /**
     * The only code treated as success; any other code throws VolcApiException.
     */
    private const val SUCCESS_CODE = 10000

    /**
     * 接口返回 code 非 10000
     */
    class VolcApiException(val code: Int, message: String) : RuntimeException(message)

    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    suspend fun requestJPCartoon(cartoonType: String, imageBase64: String): VolcVisualResponse.Data =
        request("JPCartoon", mapOf("image_base64" to imageBase64, "cartoon_type" to cartoonType))

    suspend fun requestConvertPhoto(imageBase64: String): VolcVisualResponse.Data =
        request("ConvertPhoto", mapOf("image_base64" to imageBase64))

    suspend fun requestFacePretty(imageBase64: String): VolcVisualResponse.Data =
        request("FacePretty", mapOf("image_base64" to imageBase64))

    /**
     * type is sent as its decimal string, because every form field is a String.
     */
    suspend fun requestImageAnimation(imageBase64: String, type: Int): VolcVisualResponse.Data =
        request("ImageAnimation", mapOf("image_base64" to imageBase64, "type" to type.toString()))

    private suspend fun request(action: String, fields: Map<String, String>): VolcVisualResponse.Data =
        withContext(Dispatchers.IO) {
            /**
             * A new key pair is fetched for every request.
             */
            val key = RetrofitHelper.instance.execute<HttpResult<VolcKeyBean>>(
                ApiUrls.VOLCANO_ATH, BaseRequestData(), object : TypeToken<HttpResult<VolcKeyBean>>() {}.type
            ).data
            val form = FormBody.Builder().apply { fields.forEach { (name, value) -> add(name, value) } }.build()
            /**
             * Serializes the same FormBody that is posted, so the signed body matches the sent
             * bytes, percent-encoding included.
             */
            val bodyStr = Buffer().also { form.writeTo(it) }.readUtf8()
            /**
             * One Date drives both the X-Date header and the signature, so they name the same
             * instant.
             */
            val date = Date()
            val xDate = VolcSignHelper.formatXDate(date)
            val contentType = "application/x-www-form-urlencoded"
            val signInfo = SignRequestInfo()
            /**
             * Must list the same Action and Version as the URL query below, or the signature no
             * longer matches.
             */
            signInfo.queryList = mutableListOf("Action" to action, "Version" to VERSION)
            /**
             * Content-Type is signed but not set as a header here; OkHttp sends the FormBody's own
             * type, application/x-www-form-urlencoded, which equals this value.
             */
            signInfo.signedHeadersList.add("Content-Type" to contentType)
            signInfo.signedHeadersList.add("X-Date" to xDate)
            signInfo.requestBodyStr = bodyStr
            val authorization = VolcSignHelper.buildAuthorization(date, key.accessKeyId, key.secretAccessKey, signInfo)
            val request = Request.Builder()
                .url(ApiUrls.serviceUrl("https://$HOST") + "/?Action=$action&Version=$VERSION")
                .header("Host", HOST)
                .header("X-Date", xDate)
                .header("Authorization", authorization)
                .post(form)
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw HttpResponseException(response, "HTTP ${response.code} for $action")
                }
                val result = Gson().fromJson(response.body!!.string(), VolcVisualResponse::class.java)
                // A success code with null data still throws, so callers always get non-null data;
                // a null message becomes an empty string.
                if (result.code != SUCCESS_CODE || result.data == null) {
                    throw VolcApiException(result.code, result.message ?: "")
                }
                result.data
            }
        }

    /**
     * HTTP failures get a fixed network hint; API errors and anything else get the caller's toast,
     * with the code or the exception text as detail.
     */
    fun toErrorResult(exception: Throwable, toast: String): AIEffectErrorInfo {
        return when (exception) {
            is HttpResponseException -> AIEffectErrorInfo(
                "网络连接有问题，请检查后重试~",
                "code = ${exception.response.code}, msg = ${exception.message}"
            )
            is VolcApiException -> AIEffectErrorInfo(toast, "code = ${exception.code}, msg = ${exception.message}")
            else -> AIEffectErrorInfo(toast, exception.toString())
        }
    }
}
