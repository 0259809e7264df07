package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 提交意见反馈
 */
@Keep
class FeedbackRequest(
    val feedbackType: String,
    val content: String,
    val imgUrls: Array<String>,
    val mobile: String
) : BaseRequestData()
