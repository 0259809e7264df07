/*
 * Coroutine that owns a channel and, as an ActorScope, lets its body receive from it. Cancelling
 * the coroutine cancels the channel. An uncaught failure goes to the context's exception handling
 * and is counted as handled.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.handleCoroutineException

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

open class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    active: Boolean
) : ChannelCoroutine<E>(parentContext, channel, false, active), ActorScope<E> {

    init {
        // Links this coroutine to the parent's Job so the parent's cancellation reaches it.
        initParentJob(parentContext[Job])
    }


    override fun onCancelling(cause: Throwable?) {
        // A cause that is not a CancellationException is wrapped in one that names this class,
        // since the channel is cancelled with a CancellationException.
        val newCause = if (cause == null) null else {
            (cause as? CancellationException) ?: kotlinx.coroutines.CancellationException(
                "$classSimpleName was cancelled",
                cause
            )
        }
        _channel.cancel(newCause)
    }


    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
