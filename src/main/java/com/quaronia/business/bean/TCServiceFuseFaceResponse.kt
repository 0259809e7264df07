/*
 * Gson target for the image face-fusion reply, nested under a top-level Response object;
 * fusedImage and error are both nullable, so callers check both before use.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.net.bean.TCVisualError

/**
 * 图片人脸融合的返回：fusedImage 为融合后的图片（base64）
 */
@Keep
class TCServiceFuseFaceResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("FusedImage") val fusedImage: String?,
        @SerializedName("Error") val error: TCVisualError?
    )
}
