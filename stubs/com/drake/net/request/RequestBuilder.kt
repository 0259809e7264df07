// Stand-in for Net (drake): the upload progress listeners of a request, carried by the request as a tag.
package com.drake.net.request

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class UploadListeners : ConcurrentLinkedQueue<ProgressListener>()

private val uploadListenersOf = WeakHashMap<Request.Builder, UploadListeners>()

/** The listeners told of the upload of the body of the request this builder makes. */
fun Request.Builder.uploadListeners(): UploadListeners = synchronized(uploadListenersOf) {
    uploadListenersOf.getOrPut(this) { UploadListeners().also { tag(UploadListeners::class.java, it) } }
}

/** The request with its body reporting each written chunk to its upload listeners. */
internal fun Request.withUploadProgress(): Request {
    val listeners = tag(UploadListeners::class.java)
    val body = body
    if (listeners.isNullOrEmpty() || body == null) return this
    return newBuilder().method(method, ProgressRequestBody(body, listeners)).build()
}

private class ProgressRequestBody(val body: RequestBody, val listeners: UploadListeners) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val progress = Progress(totalByteCount = contentLength())
        val counting = object : ForwardingSink(sink) {
            override fun write(source: okio.Buffer, byteCount: Long) {
                super.write(source, byteCount)
                progress.currentByteCount += byteCount
                listeners.forEach { it.onProgress(progress) }
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
