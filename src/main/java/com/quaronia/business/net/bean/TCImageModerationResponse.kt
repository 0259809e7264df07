/*
 * Gson target for the moderation reply; only the nested Error is mapped, and it is null when
 * absent.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 图片内容审核的返回
 */
@Keep
class TCImageModerationResponse(@SerializedName("Response") val response: Response) {
    @Keep
    class Response(
        @SerializedName("Error") val error: TCVisualError?
    )
}
