package unnamed

import com.drake.net.exception.ConvertException
import com.drake.net.exception.HttpResponseException
import com.drake.net.request.BaseRequest
import com.google.gson.Gson
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KType
import kotlin.reflect.javaType

private val responseTypes = ConcurrentHashMap<String, KType>()
private val gson = Gson()

/** Registers the type that the response of the request [requestId] is converted to. */
fun setResponseType(requestId: String, type: KType) {
    responseTypes[requestId] = type
}

/**
 * Converts a JSON response to the type registered for its request, else to [type]. A failed
 * response throws [HttpResponseException], an empty body [ConvertException].
 */
@OptIn(ExperimentalStdlibApi::class)
fun <T> Response.convert(type: Class<T>): T = use { response ->
    val requestId = response.request.tag(BaseRequest::class.java)?.requestId
    val target = requestId?.let { responseTypes.remove(it) }?.javaType ?: type
    if (!response.isSuccessful) throw HttpResponseException(response, "HTTP ${response.code}")
    val body = response.body?.string()
    if (body.isNullOrEmpty()) throw ConvertException(response, "empty body")
    gson.fromJson(body, target)
}
