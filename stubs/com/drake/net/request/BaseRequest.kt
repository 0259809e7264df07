// Stand-in for Net (drake): an HTTP request being built (url, method, query fields, headers, download options),
// sent with OkHttp and its response converted.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.component.Progress
import com.drake.net.exception.ConvertException
import com.drake.net.exception.HttpResponseException
import com.drake.net.interfaces.ProgressListener
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.lang.reflect.Type
import java.util.UUID

abstract class BaseRequest {
    open var url: String? = null
    open var method: Method = Method.GET
    var tag: Any? = null
    var contextElement: Any? = null
    val requestId: String = UUID.randomUUID().toString()
    open var client: OkHttpClient = NetConfig.okHttpClient

    private val requestBuilder = Request.Builder().tag(BaseRequest::class.java, this)
    private val headersBuilder = Headers.Builder()
    private val queries = mutableListOf<Triple<String, String, Boolean>>()
    private var downloadDir: File? = null
    private var downloadTempFile = false
    private val downloadListeners = mutableListOf<ProgressListener>()

    fun requestBuilder(): Request.Builder = requestBuilder

    fun urlBuilder(): HttpUrl.Builder {
        val builder = requireNotNull(url) { "no url" }.toHttpUrl().newBuilder()
        for ((name, value, encoded) in queries) {
            if (encoded) builder.addEncodedQueryParameter(name, value) else builder.addQueryParameter(name, value)
        }
        return builder
    }

    fun headers(): Headers = headersBuilder.build()

    fun addHeader(name: String, value: String?) {
        value ?: return
        headersBuilder.add(name, value)
    }

    fun setHeader(name: String, value: String?) {
        headersBuilder.removeAll(name)
        addHeader(name, value)
    }

    /** A query field; a request with a body puts its fields there instead. */
    open fun addField(name: String, value: String?, encoded: Boolean = false) {
        value ?: return
        queries += Triple(name, value, encoded)
    }

    open fun addStringField(name: String, value: String?) = addField(name, value)

    open fun addNumberField(name: String, value: Number?) = addField(name, value?.toString())

    open fun addBooleanField(name: String, value: Boolean?) = addField(name, value?.toString())

    fun setDownloadDir(dir: String) {
        downloadDir = File(dir)
    }

    fun setDownloadDir(dir: File) {
        downloadDir = dir
    }

    /** Write the download to a temporary file first, and rename it once it is complete. */
    fun setDownloadTempFile(enabled: Boolean = true) {
        downloadTempFile = enabled
    }

    fun addDownloadListener(listener: ProgressListener) {
        downloadListeners += listener
    }

    open fun buildRequest(): Request =
        requestBuilder.method(method.name, null).url(urlBuilder().build()).headers(headers()).build()

    /** Sends the request on this thread and converts its response to [type]. */
    fun <R> execute(type: Type): R {
        val response = client.newCall(buildRequest().withUploadProgress()).execute()
        @Suppress("UNCHECKED_CAST")
        return convert(type, response) as R
    }

    /**
     * Only Response, String and File are converted here; the library hands other types to
     * NetConfig.converter.
     */
    private fun convert(type: Type, response: Response): Any? = when {
        type === Response::class.java -> response
        !response.isSuccessful -> response.use { throw HttpResponseException(it, "HTTP ${it.code}") }
        type === String::class.java -> response.use { it.body?.string() }
        type === File::class.java -> response.use { download(it) }
        else -> response.use { throw ConvertException(it, "no converter for $type") }
    }

    internal fun download(response: Response): File {
        val body = response.body ?: throw ConvertException(response, "empty body")
        val dir = downloadDir ?: File(System.getProperty("java.io.tmpdir") ?: ".")
        dir.mkdirs()
        val name = response.request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: requestId
        val target = File(dir, name)
        val written = if (downloadTempFile) File(dir, "$name.net-download") else target
        val progress = Progress(totalByteCount = body.contentLength())
        body.byteStream().use { input ->
            written.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    progress.currentByteCount += read
                    downloadListeners.forEach { it.onProgress(progress) }
                }
            }
        }
        if (written != target && !written.renameTo(target)) throw ConvertException(response, "rename failed")
        return target
    }
}

/** A request without a body. */
open class UrlRequest : BaseRequest()
