package com.quaronia.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.net.bean.FaceRect

/**
 * 模板中的一张人脸：人脸 id 与人脸框
 */
@Keep
class FuseFaceTemplateInfoItem(
    @SerializedName(value = "FaceId", alternate = ["faceId"]) val faceId: String?,
    @SerializedName(value = "FaceInfo", alternate = ["faceInfo"]) val faceInfo: FaceRect
)
