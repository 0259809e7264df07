/*
 * Request body for the matting center call, adding a type field with a fixed default.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData
import unnamed.StringDecoder

@Keep
class ImageMattingCenterRequest(
    val type: String = StringDecoder.decode("", "")
) : BaseRequestData()
