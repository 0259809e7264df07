/*
 * Gson target for the portrait-segmentation reply, nested under a top-level Response object;
 * resultImage and error are both nullable and stay null when absent from the JSON.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.net.bean.TCVisualError

/**
 * 人像分割的返回：resultImage 为分割后的图片（base64）
 */
@Keep
class TCSegmentPortraitPicResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("ResultImage") val resultImage: String?,
        @SerializedName("Error") val error: TCVisualError?
    )
}
