/*
 * Gson target for the video job submit reply, nested under Response; jobId is what the query and
 * cancel blocks take.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 提交视频人脸融合任务的返回：任务 id 与预计处理时间（秒）
 */
@Keep
class TCSubmitVideoFaceFusionJobResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("JobId") val jobId: String?,
        @SerializedName("EstimatedProcessTime") val estimatedProcessTime: Int?,
        @SerializedName("Error") val error: TCVisualError?
    )
}
