/*
 * Gson target for a video face-fusion job poll, nested under Response. Every field is nullable, so
 * an error reply leaves the status code and the output null. VideoFaceFusionOutput holds the
 * finished video's URL.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 查询视频人脸融合任务：jobStatusCode 7 完成（videoFaceFusionOutput 给出视频），5 与 -1 失败，其余处理中
 */
@Keep
class TCQueryVideoFaceFusionJobResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("JobStatusCode") val jobStatusCode: Int?,
        @SerializedName("VideoFaceFusionOutput") val videoFaceFusionOutput: VideoFaceFusionOutput?,
        @SerializedName("RequestId") val requestId: String?,
        @SerializedName("Error") val error: TCVisualError?
    )

    @Keep
    class VideoFaceFusionOutput(@SerializedName("VideoUrl") val videoUrl: String = "")
}
