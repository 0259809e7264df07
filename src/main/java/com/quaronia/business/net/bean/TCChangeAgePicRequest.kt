package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 人脸年龄变换请求
 */
@Keep
class TCChangeAgePicRequest(
    @SerializedName("AgeInfos") val ageInfos: List<AgeInfo>,
    @SerializedName("Image") val image: String
)
