/*
 * Runs a style transfer as two blocking calls on the IO dispatcher. It first asks the backend,
 * through RetrofitHelper, for an access token, then posts the image and option as form fields to
 * the style_trans path and parses the reply with Gson. The token is fetched again on every call
 * and is sent as a query parameter, and the host comes from ApiUrls.serviceUrl.
 */
package com.quaronia.business.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drake.net.exception.HttpResponseException
import com.quaronia.business.net.bean.BDStyleTransResponse
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.ApiUrls
import java.util.concurrent.TimeUnit

/**
 * 百度图像风格转换：用后端下发的 access token 把图片（base64）转成指定风格
 */
object BDNetHelper {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    suspend fun convertImage(imageBase64: String, option: String): BDStyleTransResponse = withContext(Dispatchers.IO) {
        val token = RetrofitHelper.instance.execute<HttpResult<String>>(
            ApiUrls.BAIDU_ACCESS_TOKEN, BaseRequestData(), object : TypeToken<HttpResult<String>>() {}.type
        ).data
        val request = Request.Builder()
            .url(ApiUrls.serviceUrl("https://aip.baidubce.com") + "/rest/2.0/image-process/v1/style_trans?access_token=$token")
            .post(FormBody.Builder().add("image", imageBase64).add("option", option).build())
            .build()
        // A non-2xx status throws HttpResponseException; a 2xx body is parsed as is even when it
        // holds error_code and error_msg instead of image, so callers check those fields.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw HttpResponseException(response, "HTTP ${response.code}")
            }
            Gson().fromJson(response.body!!.string(), BDStyleTransResponse::class.java)
        }
    }
}
