package unnamed

import android.net.Uri
import com.drake.net.interfaces.ProgressListener
import com.drake.net.request.BaseRequest
import com.drake.net.request.MediaConst
import com.drake.net.request.Method
import com.drake.net.request.uploadListeners
import com.drake.net.utils.fileName
import com.drake.net.utils.toRequestBody
import java.io.File
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject

/**
 * Upload files and upload forms
 */
open class MultipartRequestBuilder : BaseRequest() {
    override var method: Method = Method.POST

    open var body: RequestBody? = null

    open var multipartBuilder = MultipartBody.Builder()

    open var formBuilder = FormBody.Builder()

    /**
     * Applied only to the multipart body, never to a FormBody or an explicit body.
     */
    open var mediaType: MediaType = MediaConst.FORM

    /**
     * 构建请求, 有Part时使用MultipartBody, 否则使用FormBody
     */
    override fun buildRequest(): Request {
        // An explicit body from a set*Body call wins, and all fields and parts are then ignored.
        val requestBody = if (body != null) {
            body!!
        } else {
            val requestBody = formBuilder.build()
            try {
                // 没有任何Part时build()会抛出IllegalStateException, 此时直接使用FormBody
                multipartBuilder.build()
                // Parts exist, so form fields are copied in as form-data parts and sent together.
                // Two fields plus one file give three parts.
                val parts = requestBody.size
                for (i in 0 until parts) {
                    multipartBuilder.addFormDataPart(requestBody.name(i), requestBody.value(i))
                }
                // The build above only probes for parts and its result is discarded. This build
                // produces the real body with mediaType applied.
                multipartBuilder.setType(mediaType).build()
            } catch (ignore: IllegalStateException) {
                requestBody
            }
        }

        return requestBuilder().method(method.name, requestBody).url(urlBuilder().build())
            .headers(headers()).build()
    }

    override fun addField(name: String, value: String?, encoded: Boolean) {
        // A null value adds nothing. The other add*Field methods also skip null.
        value ?: return
        if (encoded) formBuilder.addEncoded(name, value)
        else formBuilder.add(name, value)
    }

    /**
     * 添加Part表单
     * @param body [RequestBody]
     * @param headers 该Part的请求头
     */
    fun addPart2(body: RequestBody, headers: Headers? = null) {
        // headers may be null, giving a part with no extra headers.
        multipartBuilder.addPart(headers, body)
    }

    /**
     * 设置JSON字符串请求体
     *
     * @param string JSON字符串
     */
    fun setStringBody(string: String?) {
        // Passing null clears any body set earlier, so buildRequest falls back to form or
        // multipart.
        body = string?.toRequestBody(MediaConst.JSON)
    }

    /**
     * 设置JSON数组请求体
     *
     * @param jsonArray JSON数组
     */
    fun setJsonArrayBody(jsonArray: JSONArray?) {
        body = jsonArray?.toString()?.toRequestBody(MediaConst.JSON)
    }

    /**
     * 设置JSON对象请求体
     *
     * @param jsonObject JSON对象
     */
    fun setJsonObjectBody(jsonObject: JSONObject?) {
        body = jsonObject?.toString()?.toRequestBody(MediaConst.JSON)
    }

    /**
     * 设置键值对参数
     *
     * @param body 键值对参数
     */
    fun setMapBody(body: Map<String, Any>?) {
        // A null map returns early and leaves an earlier body in place, unlike
        // setStringBody(null).
        body ?: return
        val string = JSONObject(body).toString()
        this.body = string.toRequestBody(MediaConst.JSON)
    }

    /**
     * 设置键值对参数
     *
     * @param body 添加Pair集合进行提交
     */
    fun setPairBody(vararg body: Pair<String, *>) {
        // If keys repeat, toMap keeps the last value. For ("a",1),("a",2) it sends {"a":2}.
        val string = JSONObject(body.toMap()).toString()
        this.body = string.toRequestBody(MediaConst.JSON)
    }

    /**
     * 添加文字类型的表单
     *
     * @param name 表单名
     * @param value 值
     */
    override fun addStringField(name: String, value: String?) {
        value ?: return
        formBuilder.add(name, value)
    }

    /**
     * 添加数字类型的表单
     *
     * @param name 表单名
     * @param value 值
     */
    override fun addNumberField(name: String, value: Number?) {
        value ?: return
        formBuilder.add(name, value.toString())
    }

    /**
     * 添加布尔类型的表单
     *
     * @param name 表单名
     * @param value 值
     */
    override fun addBooleanField(name: String, value: Boolean?) {
        value ?: return
        formBuilder.add(name, value.toString())
    }

    /**
     * 添加任意RequestBody类型的表单
     *
     * @param body [MultipartBody.Part]
     */
    fun addMultipartPart(body: MultipartBody.Part) {
        multipartBuilder.addPart(body)
    }

    /**
     * 文件上传的进度监听
     */
    fun addProgressListener(progressListener: ProgressListener) {
        // The listener is registered on the request builder, not on the body.
        requestBuilder().uploadListeners().add(progressListener)
    }

    /**
     * 添加多个文件
     *
     * @param name 表单名
     * @param files 文件
     */
    fun addFiles(name: String, files: List<File>?) {
        files?.forEach { addFilePart(name, it) }
    }

    /**
     * 添加单个文件表单
     *
     * @param name 表单名
     * @param filename 文件名
     * @param file 文件
     */
    fun addFile(name: String, filename: String?, file: File?) {
        // No part is added when file is null.
        file ?: return
        val body = file.toRequestBody()
        body ?: return
        multipartBuilder.addFormDataPart(name, filename, body)
    }

    /**
     * 添加Part表单
     *
     * @param name 表单名
     * @param body [RequestBody]
     */
    fun addBodyPart(name: String, body: RequestBody?) {
        body ?: return
        // The part is sent without a filename.
        multipartBuilder.addFormDataPart(name, null, body)
    }

    /**
     * 添加Part表单文件
     *
     * @param name 表单名
     * @param file [File]
     */
    fun addFilePart(name: String, file: File?) {
        file ?: return
        multipartBuilder.addFormDataPart(name, file.name, file.toRequestBody())
    }

    /**
     * 添加Part表单文件
     *
     * @param name 表单名
     * @param bytes [ByteArray]
     */
    fun addByteArrayPart(name: String, bytes: ByteArray?) {
        bytes ?: return
        multipartBuilder.addFormDataPart(name, null, bytes.toRequestBody())
    }

    /**
     * 添加Part表单文件
     *
     * @param name 表单名
     * @param string [ByteString]
     */
    fun addByteStringPart(name: String, string: ByteString?) {
        string ?: return
        multipartBuilder.addFormDataPart(name, null, string.toRequestBody())
    }

    /**
     * 添加Part表单文件
     *
     * @param name 表单名
     * @param uri [Uri]
     */
    fun addUriPart(name: String, uri: Uri?) {
        uri ?: return
        multipartBuilder.addFormDataPart(name, uri.fileName(), uri.toRequestBody())
    }
}
