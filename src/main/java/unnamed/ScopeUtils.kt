package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

object ScopeUtils {
    /** False for a null scope or one that was cancelled. */
    @JvmStatic
    fun isActive(scope: CoroutineScope?): Boolean = scope != null && scope.isActive
}
