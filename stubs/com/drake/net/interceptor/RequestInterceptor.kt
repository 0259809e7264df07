// Stand-in for Net (drake): sees every request before it is sent, and may change it.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun onRequest(request: BaseRequest)
}
