package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 水印：位置与图片（base64）
 */
@Keep
class LogoParam(
    @SerializedName("LogoRect") val logoRect: LogoRect,
    @SerializedName("LogoImage") val logoImage: String
)
