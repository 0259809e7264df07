package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 作品点赞信息请求
 */
@Keep
class LikeInfoRequest(val videoId: String) : BaseRequestData()
