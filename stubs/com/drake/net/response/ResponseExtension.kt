// Stand-in for Net (drake): a response's body written to a file.
package com.drake.net.response

import com.drake.net.request.BaseRequest
import com.drake.net.request.UrlRequest
import okhttp3.Response
import java.io.File

/** The body written into the download folder of the request that asked for it (a temporary folder if none). */
fun Response.file(): File? = (request.tag(BaseRequest::class.java) ?: UrlRequest()).download(this)
