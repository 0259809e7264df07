package com.quaronia.finevideo.http.header

import android.os.Build
import androidx.annotation.Keep
import java.util.Collections

/**
 * 请求参数的基类：每个请求都带上公共数据 phead（平台、系统版本、时间戳，以及 RetrofitHelper 放入 commonHead 的
 * 产品、渠道、版本与用户信息）
 */
@Keep
open class BaseRequestData {
    val phead: Map<String, Any?> = HashMap(commonHead).apply {
        put("platform", "android")
        put("sysVersion", Build.VERSION.RELEASE)
        put("timestamp", System.currentTimeMillis())
    }

    companion object {
        @JvmField
        val commonHead: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap())
    }
}
