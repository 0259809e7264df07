package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 写真模板 tab 列表请求
 */
@Keep
class TemplatePhotoStudioTabListRequest : BaseRequestData()
