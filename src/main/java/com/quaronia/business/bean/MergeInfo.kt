package com.quaronia.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 人脸融合的一张用户人脸（base64），对应模板中的一张人脸
 */
@Keep
class MergeInfo(
    @SerializedName("TemplateFaceID") val faceId: String? = null,
    @SerializedName("Image") val base64: String
)
