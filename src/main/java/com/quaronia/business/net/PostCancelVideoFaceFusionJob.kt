/*
 * Builds and runs a POST on the calling thread and converts the reply to
 * TCCancelVideoFaceFusionResponse. The caller's param block fills the builder before the global
 * request interceptor sees it. The response type is registered under the request id before the
 * call executes.
 */
package com.quaronia.business.net

import com.drake.net.NetConfig
import com.drake.net.request.Method
import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import kotlinx.coroutines.ensureActive
import unnamed.ContextKeys
import unnamed.MultipartRequestBuilder
import unnamed.convert
import unnamed.setResponseType
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf

suspend inline fun postCancelVideoFaceFusionJob(
    url: String?,
    tag: Any? = null,
    noinline param: (MultipartRequestBuilder.() -> Unit)?
): TCCancelVideoFaceFusionResponse {
    val scope = coroutineContext
    // Throws at once if the coroutine is already cancelled, so no request is built.
    scope.ensureActive()
    val builder = MultipartRequestBuilder().apply {
        this.url = url
        this.method = Method.POST
        this.contextElement = scope[ContextKeys.requestKey]
        this.tag = tag
        param?.invoke(this)
        NetConfig.requestInterceptor?.onRequest(this)
    }
    setResponseType(
        builder.requestId,
        typeOf<TCCancelVideoFaceFusionResponse>()
    )
    val request = builder.buildRequest()
    // execute() blocks this thread until the response arrives; convert then maps the body to the
    // response class.
    return builder.client.newCall(request).execute().convert(
        TCCancelVideoFaceFusionResponse::class.java
    )
}
