// Stand-in for Net (drake): a coroutine scope with catch / finally blocks, cancelled with its lifecycle.
package com.drake.net.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException

/**
 * Takes a parent job instead of the library's LifecycleOwner and lifecycle event, so nothing in
 * this stub cancels the scope when a lifecycle ends.
 */
open class AndroidScope(
    parent: Job? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {
    private var catchBlock: (AndroidScope.(Throwable) -> Unit)? = null
    private var finallyBlock: (AndroidScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob(parent)

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(EmptyCoroutineContext) { block() }.invokeOnCompletion { finallyBlock?.invoke(this, it) }
        return this
    }

    protected open fun handleError(e: Throwable) {
        catchBlock?.invoke(this, e) ?: e.printStackTrace()
    }

    /** Called with the exception the block ends with (not with a cancellation). */
    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        catchBlock = block
        return this
    }

    /** Called when the block ends, with its exception if it failed or was cancelled. */
    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope {
        finallyBlock = block
        return this
    }

    fun cancel(cause: CancellationException? = null) {
        coroutineContext.cancel(cause)
    }

}

/** A scope for network requests: its failures are errors of the request. */
open class NetCoroutineScope(parent: Job? = null, dispatcher: CoroutineDispatcher = Dispatchers.Main) :
    AndroidScope(parent, dispatcher)
