package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * AI 特效分类列表请求
 */
@Keep
class AIEffectClassifyInfoRequest(
    val templateType: Int = 1,
    val type: Int = 21,
    val actionType: Int = 0,
    val id: String = "",
    val pageSize: Int = 20
) : BaseRequestData()
