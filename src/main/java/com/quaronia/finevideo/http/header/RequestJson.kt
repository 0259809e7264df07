package com.quaronia.finevideo.http.header

import androidx.annotation.Keep

/**
 * 请求体外层：{"data": 请求参数}
 */
@Keep
class RequestJson<T>(val data: T)
