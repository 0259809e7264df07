/*
 * Runs a coroutine block on the calling thread and blocks until it finishes, then returns its
 * result. With no interceptor in the context, a new event loop is created and added to the
 * context. Otherwise, the interceptor is reused as the loop if it is a processable
 * ThreadEventLoop. If not, the holder's loop is used while the caller's interceptor stays in the
 * context.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

@OptIn(ExperimentalCoroutinesApi::class)
@Throws(InterruptedException::class)
fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext,
    block: BiInvokable<in BlockScope, in BlockContinuation<in T>, out Any?>
): T {
    val currentThread = Thread.currentThread()
    val contextInteractor = context[ContinuationInterceptor]
    val eventLoop: ThreadEventLoop?
    val newContext: CoroutineContext
    if (contextInteractor == null) {
        eventLoop = CoroutineHolder.createEventLoop()
        newContext = GlobalScopeHolder.scope.newCoroutineContext(context + eventLoop)
    } else {
        // Reuse the interceptor's event loop only when it may be processed from this context
        eventLoop =
            (contextInteractor as? ThreadEventLoop)?.let {
                if (it.isProcessable()) {
                    it
                } else null
            }
                ?: CoroutineHolder.getEventLoop()
        newContext = GlobalScopeHolder.scope.newCoroutineContext(context)
    }

    // The thread captured above is the one that will later block in joinBlocking.
    val coroutine = ThreadBlockingCoroutine<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    // Blocks the caller until the coroutine completes; this is declared to throw
    // InterruptedException.
    return coroutine.joinBlocking()
}
