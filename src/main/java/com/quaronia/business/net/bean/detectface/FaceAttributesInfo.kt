package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 人脸属性：年龄与性别（0-100，50 以上为男）
 */
@Keep
class FaceAttributesInfo(
    @SerializedName("Age") val age: Int,
    @SerializedName("Gender") val gender: Int
)
