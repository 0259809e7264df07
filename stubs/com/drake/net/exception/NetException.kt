// Stand-in for Net (drake): the exceptions a request ends with.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

/**
 * Takes no request, unlike the library's NetException, which carries the Request it failed on.
 */
open class NetException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

/** The server answered with a status other than 2xx. */
open class HttpResponseException(val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(message, cause)

/** The response could not be turned into the type asked for. */
open class ConvertException(val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(message, cause)
