package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * 会员档位请求：alipayInstalled 为 1 表示装有支付宝
 */
@Keep
class PayListRequest(val alipayInstalled: Int, val payType: Int) : BaseRequestData()
