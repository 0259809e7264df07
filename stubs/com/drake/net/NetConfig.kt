// Stand-in for Net (drake): the client and interceptor that every request uses, and the application.
package com.drake.net

import android.app.Application
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()

    /** The running application, for requests that read content URIs. */
    @JvmStatic
    val app: Application by lazy {
        // The library's NetConfig.app is set by NetConfig.initialize; this stub looks the
        // application up instead.
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }

    @JvmStatic
    var requestInterceptor: RequestInterceptor? = null
}
