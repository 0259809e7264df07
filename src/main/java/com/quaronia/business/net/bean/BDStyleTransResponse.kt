package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * 百度图像风格转换的返回：成功时 image 为结果图片（base64），失败时给出错误码与信息
 */
@Keep
class BDStyleTransResponse(
    val image: String?,
    val error_code: Int?,
    val error_msg: String?,
    val log_id: Long?
)
