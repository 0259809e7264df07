package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.bean.MergeInfo

/**
 * 图片人脸融合请求
 */
@Keep
class TCFuseFaceRequest(
    @SerializedName("LogoAdd") val logoAdd: Int,
    @SerializedName("LogoParam") val logoParam: LogoParam?,
    @SerializedName("MergeInfos") val mergeInfos: List<MergeInfo>,
    @SerializedName("ModelId") val modelId: String,
    @SerializedName("ProjectId") val projectId: String
)
