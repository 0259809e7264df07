/*
 * Gson target for face attribute detection; only the nested Error is mapped, so any other reply
 * fields are dropped.
 */
package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quaronia.business.net.bean.TCVisualError

/**
 * 人脸属性检测的返回
 */
@Keep
class TCDetectFaceAttributesResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("Error") val error: TCVisualError?
    )
}
