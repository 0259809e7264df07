// Stand-in for Net (drake): a GET request run on the IO dispatcher of a coroutine scope.
package com.drake.net

import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO + SupervisorJob()) {
    val request = UrlRequest().apply {
        // The path is taken as the whole URL here; the library joins a relative path to
        // NetConfig.host.
        url = path
        method = Method.GET
        this.tag = tag
        block?.invoke(this)
        NetConfig.requestInterceptor?.onRequest(this)
    }
    request.execute<M>(typeOf<M>().javaType)
}
