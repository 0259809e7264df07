package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 作品下载地址请求
 */
@Keep
class VideoDownLoadRequest(val videoId: String, val withWatermark: Boolean, val isShare: Boolean) : BaseRequestData()
