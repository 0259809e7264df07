// Stand-in for Net (drake): request bodies of files and content URIs.
package com.drake.net.utils

import android.net.Uri
import android.provider.OpenableColumns
import com.drake.net.NetConfig
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.source
import java.io.File
import java.net.URLConnection

private fun mediaTypeOf(name: String?): MediaType? =
    name?.let { URLConnection.guessContentTypeFromName(it) }?.toMediaTypeOrNull()

/** The file as a body whose media type is guessed from the file's name. */
fun File.toRequestBody(contentType: MediaType? = null): RequestBody = asRequestBody(contentType ?: mediaTypeOf(name))

/** The name the content provider gives the document, or the last path segment. */
fun Uri.fileName(): String? {
    if (scheme == "content") {
        NetConfig.app.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
    }
    return lastPathSegment
}

/** The document as a body, read from the content resolver when it is written. */
fun Uri.toRequestBody(): RequestBody {
    val uri = this
    val resolver = NetConfig.app.contentResolver
    val type = resolver.getType(uri)?.toMediaTypeOrNull() ?: mediaTypeOf(fileName())
    return object : RequestBody() {
        override fun contentType(): MediaType? = type

        override fun contentLength(): Long =
            resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L

        override fun writeTo(sink: BufferedSink) {
            resolver.openInputStream(uri)?.use { sink.writeAll(it.source()) }
        }
    }
}
