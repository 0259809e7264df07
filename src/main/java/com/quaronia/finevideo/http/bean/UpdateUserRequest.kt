package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 修改个人资料
 */
@Keep
class UpdateUserRequest(
    val avatarUrl: String?,
    val gender: Int,
    val nickname: String,
    val province: String?,
    val city: String?,
    val district: String?,
    val describe: String
) : BaseRequestData()
