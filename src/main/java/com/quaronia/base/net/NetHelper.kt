/*
 * Gives the Net library a shared OkHttp client with 30-second connect, read and write timeouts and
 * an HTTP cache of 50 MiB (50 × 1024 × 1024 bytes) in the cache directory's net folder.
 */
package com.quaronia.base.net

import android.content.Context
import com.drake.net.NetConfig
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 初始化公共网络库（Net）：超时与磁盘缓存
 */
object NetHelper {
    @JvmStatic
    fun init(context: Context) {
        NetConfig.okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(Cache(File(context.cacheDir, "net"), 50L * 1024 * 1024))
            .build()
    }
}
