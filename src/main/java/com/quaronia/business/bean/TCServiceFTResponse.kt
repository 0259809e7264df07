/*
 * Gson target for the reply of the generic FT face-effect call, nested under a top-level Response
 * object; a missing resultImage or error stays null.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.net.bean.TCVisualError

/**
 * 人脸特效（年龄、性别等变换）的返回：resultImage 为结果图片（base64）
 */
@Keep
class TCServiceFTResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("ResultImage") val resultImage: String?,
        @SerializedName("Error") val error: TCVisualError?
    )
}
