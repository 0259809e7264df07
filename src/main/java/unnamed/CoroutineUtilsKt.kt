/*
 * Wraps a lambda call and this thread's coroutine event loop; the functions expose internal
 * kotlinx.coroutines types, hence the suppression.
 */
@file:Suppress("EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlinx.coroutines.BlockingEventLoop
import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadLocalEventLoop

fun invokeBlock(block: () -> Unit) {
    block.invoke()
}



fun createEventLoop(): EventLoop {
    return BlockingEventLoop(Thread.currentThread())
}

@InternalCoroutinesApi
fun nextEventTimeNanos(): Long  {
    // With no event loop on this thread, Long.MAX_VALUE is returned.
    return ThreadLocalEventLoop.currentOrNull()?.processNextEvent() ?: kotlin.Long.MAX_VALUE
}
