package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 模板浏览次数 +1
 */
@Keep
class AddPreviewNumRequest(val templateId: String) : BaseRequestData()
