/*
 * Singleton marker implementing the coroutine library's NotCompleted state, printed as "Active".
 */
package unnamed

import kotlinx.coroutines.NotCompleted as StateMarker

internal object ActiveState : StateMarker {
    override fun toString(): String {
        return "Active"
    }


}
