package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

fun invokeBlock(block: () -> Unit) {
    block.invoke()
}



fun createEventLoop(): nk0 {
    return jm(Thread.currentThread())
}

@InternalCoroutinesApi
fun nextEventTimeNanos(): Long  {
    // With no current event loop, returns Long.MAX_VALUE.
    return CoroutineHolder.currentEventLoop()?.zaNYY() ?: kotlin.Long.MAX_VALUE
}
