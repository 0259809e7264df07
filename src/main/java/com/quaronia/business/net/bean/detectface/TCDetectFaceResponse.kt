/*
 * Gson target for face detection, nested under Response; faceInfos, each entry's attributes and
 * the error are all nullable, so readers check every level.
 */
package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.net.bean.TCVisualError

/**
 * 人脸检测的返回
 */
@Keep
class TCDetectFaceResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("FaceInfos") val faceInfos: List<FaceInfo>?,
        @SerializedName("Error") val error: TCVisualError?
    )

    @Keep
    class FaceInfo(
        @SerializedName("FaceAttributesInfo") val faceAttributesInfo: FaceAttributesInfo?
    )
}
