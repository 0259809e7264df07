/*
 * Converts an OkHttp Response into the type a request asks for. The DEFAULT companion handles
 * String, ByteString, byte arrays, File and the raw Response.
 */
package unnamed

import com.drake.net.exception.ConvertException
import com.drake.net.response.file
import okhttp3.Response
import okio.ByteString
import java.io.File
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

interface ResponseConverter {

    @Throws(Throwable::class)
    fun <R> convert(succeed: Type, response: Response): R?

    companion object DEFAULT : ResponseConverter {

        // Unsuccessful responses only pass through when the raw Response is requested
        @Throws(IOException::class)
        override fun <R> convert(succeed: Type, response: Response) = when {
            // Each body branch yields null when the response has no body. Any other target type,
            // or a failed response for a body type, ends in ConvertException carrying the
            // response. The result is cast unchecked to R, so R must match succeed.
            succeed === String::class.java && response.isSuccessful -> {
                response.body?.string()
            }
            succeed === ByteString::class.java && response.isSuccessful -> {
                response.body?.byteString()
            }
            // A byte array target is recognised as a generic array type whose component is the
            // primitive byte type.
            succeed is GenericArrayType && succeed.genericComponentType === Byte::class.javaPrimitiveType && response.isSuccessful -> {
                response.body?.bytes()
            }
            succeed === File::class.java && response.isSuccessful -> response.file()
            succeed === Response::class.java -> response
            else -> throw ConvertException(
                response,
                "An exception occurred while converting the NetConverter.DEFAULT"
            )
        } as R?
    }
}
