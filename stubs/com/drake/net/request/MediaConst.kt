// Stand-in for Net (drake): the media types of request bodies.
package com.drake.net.request

import okhttp3.MediaType.Companion.toMediaType

object MediaConst {
    val JSON = "application/json; charset=utf-8".toMediaType()
    val FORM = "multipart/form-data".toMediaType()
}
