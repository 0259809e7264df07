package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * 后端下发的腾讯云临时密钥
 */
@Keep
class TCTempKeyBean(
    val tmpSecretId: String = "",
    val tmpSecretKey: String = "",
    val token: String = ""
)
