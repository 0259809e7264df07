package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 人脸框
 */
@Keep
class FaceRect(
    @SerializedName(value = "X", alternate = ["x"]) val x: Int = 0,
    @SerializedName(value = "Y", alternate = ["y"]) val y: Int = 0,
    @SerializedName(value = "Width", alternate = ["width"]) val width: Int = 0,
    @SerializedName(value = "Height", alternate = ["height"]) val height: Int = 0
)
