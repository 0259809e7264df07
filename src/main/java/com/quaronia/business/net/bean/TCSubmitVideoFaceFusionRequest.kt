package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.bean.MergeInfo

/**
 * 提交视频人脸融合任务
 */
@Keep
class TCSubmitVideoFaceFusionRequest(
    @SerializedName("LogoParam") val logoParam: LogoParam?,
    @SerializedName("MergeInfos") val mergeInfos: List<MergeInfo>,
    @SerializedName("ModelId") val modelId: String,
    @SerializedName("ProjectId") val projectId: String
)
