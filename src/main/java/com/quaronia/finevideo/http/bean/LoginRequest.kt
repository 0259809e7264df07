package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 登录请求：loginType 0 游客，2 手机号（验证码或一键登录的 jToken）
 */
@Keep
class LoginRequest(
    val loginType: Int,
    val code: String = "",
    val phone: String = "",
    val jToken: String = ""
) : BaseRequestData()
