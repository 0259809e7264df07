/*
 * Gson target checked by VolcNetHelper.request, which throws unless code is the success code and
 * data is present.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * 火山引擎视觉接口的返回：code 10000 为成功，data 中是结果图片或视频（base64）
 */
@Keep
class VolcVisualResponse(val code: Int, val message: String?, val data: Data?) {
    @Keep
    class Data(val image: String?, val video: String = "")
}
