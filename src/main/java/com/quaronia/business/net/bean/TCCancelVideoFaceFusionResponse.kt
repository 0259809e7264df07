/*
 * Gson target for the cancel-job reply; the nested Response holds only an Error, which is null
 * when absent.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 取消视频人脸融合任务的返回
 */
@Keep
class TCCancelVideoFaceFusionResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("Error") val error: TCVisualError?
    )
}
