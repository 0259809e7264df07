package com.quaronia.business.net

import android.util.Base64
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
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 百度图像风格转换：读取图片文件，用后端下发的 access token 请求指定风格
 */
object BDNetHelper {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    suspend fun convertImage(imgPath: String, option: String): BDStyleTransResponse = withContext(Dispatchers.IO) {
        val token = RetrofitHelper.instance.execute<HttpResult<String>>(
            ApiUrls.BAIDU_ACCESS_TOKEN, BaseRequestData(), object : TypeToken<HttpResult<String>>() {}.type
        ).data
        val image = Base64.encodeToString(File(imgPath).readBytes(), Base64.NO_WRAP)
        val request = Request.Builder()
            .url(ApiUrls.serviceUrl("https://aip.baidubce.com") + "/rest/2.0/image-process/v1/style_trans?access_token=$token")
            .post(FormBody.Builder().add("image", image).add("option", option).build())
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw HttpResponseException(response, "HTTP ${response.code}")
            }
            Gson().fromJson(response.body!!.string(), BDStyleTransResponse::class.java)
        }
    }
}
