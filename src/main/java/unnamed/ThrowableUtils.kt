/*
 * Peels Rx wrapper exceptions to reach the underlying error.
 */
package unnamed

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException

object ThrowableUtils {
    /** The error that Rx wrapped in its own exceptions. */
    @JvmStatic
    fun unwrap(error: Throwable?): Throwable? {
        var current = error
        while (true) {
            // An UndeliverableException wrapping a CompositeException of an IOException and
            // another error yields the IOException. A wrapper with no cause comes back itself, and
            // null returns null.
            current = when (current) {
                is UndeliverableException, is OnErrorNotImplementedException -> current.cause ?: return current
                is CompositeException -> current.exceptions.firstOrNull() ?: return current
                else -> return current
            }
        }
    }
}
