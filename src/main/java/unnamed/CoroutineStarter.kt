/*
 * Starts suspend lambdas synchronously in the calling thread and finishes ScopeCoroutine-based
 * blocks, using internal kotlinx.coroutines members that the suppressions make reachable. The
 * start helpers call the lambda directly with the completion as its continuation. An immediate
 * value or a throw resumes the completion at once, while COROUTINE_SUSPENDED leaves resumption to
 * the lambda. The scope helpers run a block with the scope as its continuation and complete the
 * scope with the outcome. Depending on the final state they then return COROUTINE_SUSPENDED,
 * return the unboxed final value, or throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block in the current thread; an exception thrown by it resumes the completion with a failure.
 */
inline fun <T> startDirect(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    // probeCoroutineCreated lets debug probes wrap the completion; the block and every resume use
    // that wrapper.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        block(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    startDirect(completion) { wrapped ->
        val context = completion.context
        // Thread-context elements of the completion's context are installed only for the
        // synchronous part of the call, and the finally block restores them even when the lambda
        // throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(wrapped)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    startDirect(completion) { wrapped ->
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, wrapped)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}

inline fun <T> catchBlock(
    channel: ScopeCoroutine<in T>,
    catchBlock: (Throwable) -> Boolean,
    block: () -> Any?
): Any? {
    var result: Any? = null
    try {
        result = block.invoke()
    } catch (th: Throwable) {
        result = CompletedExceptionally(th)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce returns COMPLETING_WAITING_CHILDREN while children are still running; the
    // scope finishes later, so the caller must treat this as suspended.
    val doResume = channel.makeCompletingOnce(result)
    if (doResume === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    // Example: the block throws e and the scope ends with cause c. If catchBlock(c) is true, c is
    // thrown; otherwise e is thrown. If the block returned normally and catchBlock(c) is false,
    // the block's own result is returned at the end.
    if (doResume is CompletedExceptionally) {
        if (catchBlock(doResume.cause)) throw doResume.cause else {
            if (result is CompletedExceptionally) throw result.cause
        }
    } else return doResume.unboxState()
    return result
}

fun <T, R> ScopeCoroutine<in T>.awaitBlock(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result: Any? = null
    try {
        result = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (th: Throwable) {
        result = CompletedExceptionally(th)
    }
    if (result === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    val doResume = this.makeCompletingOnce(result)
    if (doResume === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    // Any exceptional final state, including cancellation of this scope, is rethrown as its cause.
    if (doResume is CompletedExceptionally) {
        throw doResume.cause
    } else return doResume.unboxState()
}

/**
 * Like [awaitBlock], but a timeout of this coroutine itself is not rethrown.
 */
fun <T, R> ScopeCoroutine<in T>.timeOutBlock(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result: Any? = null
    try {
        result = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (th: Throwable) {
        result = CompletedExceptionally(th)
    }
    if (result === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    val doResume = this.makeCompletingOnce(result)
    if (doResume === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (doResume is CompletedExceptionally) {
        // The identity check means only a timeout raised for this very scope is swallowed; a
        // timeout from a nested timeout scope is rethrown.
        if (doResume.cause is TimeoutCancellationException && (doResume.cause as TimeoutCancellationException).coroutine === this) {
            if (result is CompletedExceptionally)
                throw result.cause
        } else throw doResume.cause
    } else return doResume.unboxState()
    // Reached when this scope timed out but the block itself returned; the block's value is handed
    // back as is.
    return result
}

fun <T> (suspend () -> T).startCoroutineUnintercepted(completion: Continuation<T>) {
    // Same steps as startDirect, but without installing thread-context elements around the call.
    val probeCompletion = probeCoroutineCreated(completion)
    val value = try {
        (this as Function1<Continuation<T>, Any?>).invoke(probeCompletion)
    } catch (e: Throwable) {
        probeCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        probeCompletion.resumeWith(Result.success(value as T))
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineUnintercepted(receiver: R, completion: Continuation<T>) {
    val probeCompletion = probeCoroutineCreated(completion)
    val value = try {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, probeCompletion)
    } catch (e: Throwable) {
        probeCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        probeCompletion.resumeWith(Result.success(value as T))
    }
}
