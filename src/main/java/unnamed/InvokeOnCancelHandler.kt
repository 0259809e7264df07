/*
 * Wraps a plain (Throwable?) -> Unit lambda as a coroutine CancelHandler, passing the cancel
 * cause, which may be null, straight to it.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

class InvokeOnCancelHandler(
    @JvmField
    val handler: (Throwable?) -> Unit
) : CancelHandler() {

    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString(): String =
        "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
