package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

open class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: MessageChannel<E>,
    active: Boolean
) : AbstractChannelCoroutine<E>(parentContext, channel, false, active), ChannelScope<E> {

    init {
        // Links this coroutine to the parent Job, so cancelling the parent cancels it.
        initParentJob(parentContext[Job])
    }


    override fun onCancelled(cause: Throwable?) {
        // A null cause cancels the channel normally. A cause that is not a CancellationException
        // is wrapped, keeping the original as the cause.
        val newCause = if (cause == null) null else {
            (cause as? CancellationException) ?: cancellationException(
                "${ObjectUtils.classSimpleName(this)} was cancelled",
                cause
            )
        }
        _channel.cancel(newCause)
    }


    override fun handleException(exception: Throwable): Boolean {
        ExceptionHandlers.handleCoroutineException(context, exception)
        // Returns true because the exception has already gone to the context's handler.
        return true
    }
}
