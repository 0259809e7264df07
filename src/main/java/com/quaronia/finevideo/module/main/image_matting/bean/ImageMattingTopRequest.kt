/*
 * Request payload that adds one string field to BaseRequestData; its default comes from
 * StringDecoder.decode.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData
import unnamed.StringDecoder

@Keep
class ImageMattingTopRequest(
    val type: String = StringDecoder.decode("", "")
) : BaseRequestData() {

}
