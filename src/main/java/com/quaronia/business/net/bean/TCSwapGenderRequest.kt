package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 人脸性别转换请求
 */
@Keep
class TCSwapGenderRequest(
    @SerializedName("GenderInfos") val genderInfos: List<GenderInfo>,
    @SerializedName("Image") val image: String
)
