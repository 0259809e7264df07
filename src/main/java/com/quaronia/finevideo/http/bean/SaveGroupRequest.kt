package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 分享后保存分组
 */
@Keep
class SaveGroupRequest(val templateId: String) : BaseRequestData()
