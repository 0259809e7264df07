/*
 * Holds a mask response: a nullable prompt and an integer type.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

@Keep
data class MaskInfoResponse(val prompt: String?, val type: Int)
