package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 分类下的模板分页请求
 */
@Keep
class VideoListRequest(
    val pageNum: Int,
    val pageSize: Int,
    val classifyId: String?,
    val isDisrupted: Boolean
) : BaseRequestData()
