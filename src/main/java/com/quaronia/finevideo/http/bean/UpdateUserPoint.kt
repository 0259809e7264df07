package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 更新用户积分
 */
@Keep
class UpdateUserPoint : BaseRequestData()
