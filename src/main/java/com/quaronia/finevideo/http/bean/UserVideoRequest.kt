package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 我的作品分页请求
 */
@Keep
class UserVideoRequest(val pageNum: Int, val userId: String, val pageSize: Int) : BaseRequestData()
