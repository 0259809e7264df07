package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 年龄变换的目标年龄，可指定人脸框
 */
@Keep
class AgeInfo(
    @SerializedName("Age") val age: Int,
    @SerializedName("FaceRect") val faceRect: FaceRect? = null
)
