/*
 * Extends the coroutine thread-context element, which sets and restores thread state around a
 * coroutine, with a context-combining plus and a self accessor.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement

@DelicateCoroutinesApi
@ExperimentalCoroutinesApi
interface ScopedContextElement<S> : ThreadContextElement<S> {
    fun plus(overwritingElement: CoroutineContext.Element): CoroutineContext
    fun getSelf(): ScopedContextElement<S>
}
