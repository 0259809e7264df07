/*
 * Request body that carries a single integer gender value and extends BaseRequestData.
 */
package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class VideoShowRequest(
    val gender: Int
) :
    BaseRequestData()
