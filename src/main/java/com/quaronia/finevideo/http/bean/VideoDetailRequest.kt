package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 模板详情请求
 */
@Keep
class VideoDetailRequest(val id: String, val type: Int) : BaseRequestData()
