package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 收藏（collectType 1）或取消收藏（0）一个模板
 */
@Keep
class CollectRequest(val collectId: String, val collectType: Int) : BaseRequestData()
