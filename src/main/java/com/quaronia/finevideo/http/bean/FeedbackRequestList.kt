package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 反馈类型字典请求
 */
@Keep
class FeedbackRequestList : BaseRequestData()
