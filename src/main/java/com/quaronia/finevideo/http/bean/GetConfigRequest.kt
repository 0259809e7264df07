package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 按 key 读取一项配置
 */
@Keep
class GetConfigRequest(val key: String) : BaseRequestData()
