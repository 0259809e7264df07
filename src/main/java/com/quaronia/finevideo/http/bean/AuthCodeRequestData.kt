package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 获取短信验证码
 */
@Keep
class AuthCodeRequestData(val phone: String) : BaseRequestData()
