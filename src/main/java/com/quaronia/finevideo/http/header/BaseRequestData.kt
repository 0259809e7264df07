/*
 * Every request class extends this to carry its own phead map: a fresh HashMap per instance whose
 * values may be null.
 */
package com.quaronia.finevideo.http.header

import androidx.annotation.Keep

/**
 * 请求参数的基类：每个请求都带上公共数据 phead（平台、版本、渠道、用户等），发送前由 RetrofitHelper 填入
 */
@Keep
open class BaseRequestData {
    val phead: MutableMap<String, Any?> = HashMap()
}
